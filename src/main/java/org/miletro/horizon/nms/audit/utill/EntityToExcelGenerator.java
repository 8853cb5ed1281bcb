/*
 * Renders a list of objects of one class as an .xls workbook with Apache POI and writes it to the
 * user's Downloads folder. The Export-annotated no-argument methods of the first element's class
 * give the columns. headerGenerator fills row 0 with their annotation names, and produceExcelData
 * fills one row per element from row 1. Both walk the same method array, so each cell sits under
 * its header. The sheet name is the class's non-empty Export name or else its simple name.
 */
package org.miletro.horizon.nms.audit.utill;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.miletro.horizon.nms.audit.anotation.Export;

public class EntityToExcelGenerator {

	private EntityToExcelGenerator() {
		throw new IllegalStateException("Entity to Excel Generator utility class");
	}

	private static Workbook produceExcelData(List<?> data) throws IllegalAccessException, InvocationTargetException {
		Workbook workbook = new HSSFWorkbook();
		if (data.isEmpty()) {
			return workbook;
		}
		Class<? extends Object> classType = data.get(0).getClass();
		Method[] methods = classType.getDeclaredMethods();
		Sheet sheet = workbook.createSheet(generateSheetName(classType));
		headerGenerator(sheet, methods);
		// Created once and reused for every date cell rather than once per cell.
		CellStyle dateStyle = sheet.getWorkbook().createCellStyle();
		CreationHelper createHelper = sheet.getWorkbook().getCreationHelper();
		short dateFormat = createHelper.createDataFormat().getFormat("dd-MM-yyyy HH:mm:ss");
		dateStyle.setDataFormat(dateFormat);

		int rownum = 1;
		for (Object d : data) {
			Row row = sheet.createRow(rownum++);
			int cellnum = 0;
			for (Method m : methods) {
				if (m.getParameterTypes().length == 0 && m.isAnnotationPresent(Export.class)) {
					Cell cell = row.createCell(cellnum++);
					if (m.invoke(d) != null) {
						// Cell type follows the getter's return type: Date gets the dd-MM-yyyy
						// HH:mm:ss style, Integer becomes numeric, boolean or Boolean (matched
						// ignoring case) becomes a boolean cell, and any other getter must return
						// a String or the cast fails; nulls become empty text.
						if ("Date".equals(m.getReturnType().getSimpleName())) {
							cell.setCellValue((Date) m.invoke(d));
							cell.setCellStyle(dateStyle);
						} else if ("Integer".equals(m.getReturnType().getSimpleName())) {
							cell.setCellValue((Integer) m.invoke(d));
						} else if ("boolean".equalsIgnoreCase(m.getReturnType().getSimpleName())) {
							cell.setCellValue((Boolean) m.invoke(d));
						} else {
							cell.setCellValue((String) m.invoke(d));
						}
					} else {
						cell.setCellValue("");
					}
				}
			}
		}
		return workbook;
	}

	public static File generateExcel(List<?> data) throws IOException, IllegalAccessException, InvocationTargetException {
		// An empty list returns null before any file is created.
		if (data.isEmpty()) {
			return null;
		}
		String fileName = AuditUtill.generateFileName(data.get(0).getClass());
		String home = System.getProperty("user.home");
		File excelFile = new File(home + "/Downloads/" + fileName + ".xls");
		Workbook workbook = produceExcelData(data);
		FileOutputStream fos = new FileOutputStream(excelFile);
		workbook.write(fos);
		fos.close();
		return excelFile;
	}

	private static String generateSheetName(Class<? extends Object> classType) {
		if (classType.isAnnotationPresent(Export.class)) {
			Export classAnotation = classType.getAnnotation(Export.class);
			// An Export annotation with an empty name falls back to the simple class name.
			if (!classAnotation.name().isEmpty()) {
				return classAnotation.name();
			}
			return classType.getSimpleName();
		}
		return classType.getSimpleName();
	}

	private static Sheet headerGenerator(Sheet sheet, Method[] methods) {
		Font headerFont = sheet.getWorkbook().createFont();
		headerFont.setBold(true);
		headerFont.setFontHeightInPoints((short) 14);
		headerFont.setColor(IndexedColors.RED.getIndex());
		CellStyle headerCellStyle = sheet.getWorkbook().createCellStyle();
		headerCellStyle.setFont(headerFont);
		Row header = sheet.createRow(0);
		// The header uses a bold, 14-point, red font applied through the row style.
		header.setRowStyle(headerCellStyle);
		int cellCount = 0;
		for (Method m : methods) {
			if (m.getParameterTypes().length == 0 && m.isAnnotationPresent(Export.class)) {
				Cell headerCell = header.createCell(cellCount++);
				Export export = m.getAnnotation(Export.class);
				headerCell.setCellValue(export.name());
			}
		}
		return sheet;
	}
}
