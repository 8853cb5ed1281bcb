/*
 * Writes a list of objects to an indented XML file under the Downloads folder of the user's home
 * directory. generateXml takes the file name from AuditUtill, based on the first element's class.
 * It builds a DOM through produceXmlData and serializes it with a Transformer. produceXmlData puts
 * one element per item under a "list" root. Each item element gets one child per no-argument
 * method marked with Export, whose text is that method's return value.
 */
package org.miletro.horizon.nms.audit.utill;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.miletro.horizon.nms.audit.anotation.Export;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EntityToXmlGenerator {

	private EntityToXmlGenerator() {
		throw new IllegalStateException("Entity to XML Generator class");
	}

	/**
	 * Methods are read from the first element's class only, so every later item must be an
	 * instance of that class, or invoke throws.
	 */
	private static Document produceXmlData(String rootNodeName, String spaceReplacement, List<?> data) throws ParserConfigurationException, TransformerException, IllegalAccessException, InvocationTargetException {

		if (data.isEmpty()) {
			return null;
		}
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document document = builder.newDocument();
		Element root = document.createElement(rootNodeName);
		document.appendChild(root);

		Class classType = data.get(0).getClass();
		// getDeclaredMethods skips inherited methods, so Export getters on a superclass are not
		// written.
		Method methods[] = classType.getDeclaredMethods();

		for (Object d : data) {
			Element mainElement = document.createElement(generateEntityNode(classType));
			root.appendChild(mainElement);
			for (Method m : methods) {
				// Only zero-argument methods can be invoked with just the item.
				if (m.getParameterTypes().length == 0) {
					if (m.isAnnotationPresent(Export.class)) {
						Export export = m.getAnnotation(Export.class);
						String elementName = export.name();
						// XML element names cannot contain spaces; with "-" as the replacement, an
						// export name "Device Name" becomes "Device-Name".
						elementName = elementName.replaceAll(" ", spaceReplacement);
						Element childEle = document.createElement(elementName);
						// A null return still produces an element, just an empty one.
						if (m.invoke(d) != null) {
							childEle.setTextContent(m.invoke(d).toString());
						}
						mainElement.appendChild(childEle);
					}
				}
			}

		}

		return document;

	}

	public static File generateXml(List<?> data) throws IllegalAccessException, InvocationTargetException, ParserConfigurationException, TransformerException {

		// An empty list returns null before any file is created or written.
		if (data.isEmpty()) {
			return null;
		}

		String spaceReplacement = "-";
		String fileName = AuditUtill.generateFileName(data.get(0).getClass());

		String home = System.getProperty("user.home");
		File xmlFile = new File(home + "/Downloads/" + fileName + ".xml");

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		// Secure processing limits what the transformer may resolve or load while serializing.
		transformerFactory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		Result output = new StreamResult(xmlFile);
		Source input = new DOMSource(produceXmlData("list", spaceReplacement, data));
		transformer.transform(input, output);

		return xmlFile;
	}

	/**
	 * An Export on the class with an empty name falls back to the simple class name, the same as
	 * having no annotation.
	 */
	private static String generateEntityNode(Class<? extends Object> classType) {
		if (classType.isAnnotationPresent(Export.class)) {
			Export classAnotation = classType.getAnnotation(Export.class);
			if (!classAnotation.name().isEmpty()) {
				return classAnotation.name();
			}

			return classType.getSimpleName();
		} else {
			return classType.getSimpleName();
		}
	}
}
