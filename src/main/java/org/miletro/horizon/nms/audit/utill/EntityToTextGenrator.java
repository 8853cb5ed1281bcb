/*
 * Writes a list of objects of one class as " ; "-separated text to a .txt file in the user's
 * Downloads folder. As in the CSV generator, columns come from the first element's
 * Export-annotated no-argument methods in one shared order. Values are written with toString and
 * are not quoted.
 */
package org.miletro.horizon.nms.audit.utill;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.miletro.horizon.nms.audit.anotation.Export;

public class EntityToTextGenrator {

  private EntityToTextGenrator() {
    throw new IllegalStateException("Entity to text Genrator utility class");
  }

  private static String produceTextData(List<?> data)
      throws IllegalAccessException, InvocationTargetException {
    StringBuilder builder = new StringBuilder();
    if (data.isEmpty()) {
      return builder.toString();
    }
    Class classType = data.get(0).getClass();
    Method[] methods = classType.getDeclaredMethods();
    headerGenerator(builder, methods);
    bodyGenerator(builder, methods, data);
    return builder.toString();
  }
  
	public static File generateText(List<?> data) throws IOException {
	  if (data.isEmpty()) {
			return null;
		}
		String fileName = AuditUtill.generateFileName(data.get(0).getClass());
		String home = System.getProperty("user.home");
		File textFile = new File(home+"/Downloads/" + fileName + ".txt");
		FileWriter fw = new FileWriter(textFile);
		try {
			// Errors while building the content are printed and the file is still returned; the
			// writer is closed in every case.
			fw.write(produceTextData(data));
			fw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			fw.close();
		}
		return textFile;
	}

  public static StringBuilder headerGenerator(StringBuilder builder, Method[] methods) {
    for (Method m : methods) {
      if (m.getParameterTypes().length == 0 && m.isAnnotationPresent(Export.class)) {
        Export export = m.getAnnotation(Export.class);
        builder.append(export.name()).append(" ; ");
      }
    }
    // Deletes the " ;" of the last separator but keeps its final space: "A ; B ; " becomes "A ; B
    // ".
    builder.delete(builder.length() - 3, builder.length() - 1);
    builder.append(System.lineSeparator());
    return builder;
  }

  public static StringBuilder bodyGenerator(StringBuilder builder, Method[] methods, List<?> data)
      throws IllegalAccessException, InvocationTargetException {
    for (Object d : data) {
      for (Method m : methods) {
        if (m.getParameterTypes().length == 0 && m.isAnnotationPresent(Export.class)) {
          if (m.invoke(d) != null) {
            // A null value still writes a separator, so later values stay in their columns.
            builder.append(m.invoke(d).toString()).append(" ; ");
          } else {
            builder.append(" ; ");
          }
        }
      }
      // Trims each row the same way as the header.
      builder.delete(builder.length() - 3, builder.length() - 1);
      builder.append(System.lineSeparator());
    }
    // Removes the last character of the final line separator.
    builder.deleteCharAt(builder.length() - 1);
    return builder;
  }
}
