package com.melnotra.contacts.util;

import android.database.DatabaseUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialUtil {
	/**
	 * Copies by serializing to bytes and reading them back. Every reachable object must therefore
	 * be Serializable. Errors on close are only printed.
	 */
	public static <T extends Serializable> T deepCopy(T object) throws IOException, ClassNotFoundException {
		ObjectOutputStream oos = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectInputStream ois = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			bais = new ByteArrayInputStream(baos.toByteArray());
			ois = new ObjectInputStream(bais);
			return (T) ois.readObject();
		} finally {
			try {
				if (oos != null)
					oos.close();
				if (ois != null)
					ois.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The classes besides the model's that openModelStream resolves. */
	private static final List<String> MODEL_FIELD_CLASSES = Arrays.asList("java.lang.String",
			"java.lang.Integer", "java.lang.Long", "java.lang.Boolean", "java.lang.Number",
			"java.util.ArrayList");

	/**
	 * Reads serialized model objects (a servlet's reply, the card backup). Only the app's model
	 * classes, the java types that their fields hold and primitive arrays such as "[B" are
	 * resolved; any other class throws InvalidClassException, an IOException, before an object of
	 * it is built.
	 */
	public static ObjectInputStream openModelStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.startsWith("com.melnotra.contacts.model.")
						&& !MODEL_FIELD_CLASSES.contains(name)
						&& !(name.length() == 2 && name.charAt(0) == '[')) {
					throw new InvalidClassException(name, "Unexpected class in serialized model");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Each element is copied separately, so an object shared between elements becomes distinct
	 * copies. A null list throws.
	 */
	public static <T extends Serializable> List<T> deepCopy(List<T> list) throws IOException, ClassNotFoundException {
		List<T> result = new ArrayList<T>();
		for (T object : list)
			result.add((T) SerialUtil.deepCopy(object));
		return result;
	}

	/**
	 * Shallow copy into a new ArrayList.
	 */
	public static <T> List<T> copy(List<T> list) {
		return new ArrayList<T>(list);
	}

	/**
	 * Quoted, comma-separated values for an SQL IN (...) list.
	 */
	public static String joinArray(String... values) {
		return joinList(Arrays.asList(values));
	}

	public static String joinList(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(DatabaseUtils.sqlEscapeString(value));
		}
		return sb.toString();
	}

}
