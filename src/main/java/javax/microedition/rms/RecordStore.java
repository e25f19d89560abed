/*
 * File-backed record store. Each open builds a fresh store from its file, keeps every record in
 * memory, and rewrites the whole file after each add or set. Ids come from nextId, which load sets
 * past the largest id on file. There is no delete, so ids are never reused.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.gs.Jiyi.JavaApplicationManager;

/**
 * A named set of byte records, ids counting from 1. Each store is the file "&lt;name&gt;.rms" in
 * the app's private files, written on every change so that it outlives the activity. The file
 * holds the record count, then for each record its id, length and bytes.
 */
public class RecordStore {

	private final File file;

	/**
	 * Insertion order is kept, so save writes the records in the order they were first added.
	 */
	private final Map<Integer, byte[]> records = new LinkedHashMap<Integer, byte[]>();

	/**
	 * Starts at 1, so an empty store's first addRecord returns 1 and leaves nextId at 2.
	 */
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * @param create whether to make an empty store when there is none of that name
	 * @throws RecordStoreException if there is no such store and create is false, or the file
	 *             cannot be read
	 */
	public static RecordStore openRecordStore(String name, boolean create)
			throws RecordStoreException {
		File dir = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
				.getFilesDir();
		// Each call makes a separate object; two stores opened on one name do not see each other's
		// records, and each save writes only its own.
		RecordStore store = new RecordStore(new File(dir, name + ".rms"));
		if (store.file.exists()) {
			store.load();
		} else if (create) {
			// Writes a count of 0, a four-byte file, so the next open finds it and loads it.
			store.save();
		} else {
			throw new RecordStoreException("No record store " + name);
		}
		return store;
	}

	public int getNumRecords() {
		return records.size();
	}

	/**
	 * @return the new record's id
	 */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId;
		records.put(id, copy(data, offset, numBytes));
		nextId++;
		save();
		return id;
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		checkId(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	/**
	 * @return a copy of the record's bytes
	 */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		checkId(recordId);
		byte[] data = records.get(recordId);
		// Returns a copy, so callers cannot change the stored bytes through the returned array.
		return copy(data, 0, data.length);
	}

	/**
	 * Every change is already on file, so closing has nothing left to write.
	 */
	public void closeRecordStore() {
	}

	private void checkId(int recordId) throws RecordStoreException {
		if (!records.containsKey(recordId))
			throw new RecordStoreException("No record " + recordId);
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		// Throws IndexOutOfBoundsException when offset + numBytes runs past the end of data.
		System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					// A short file makes readFully throw EOFException, which is reported as a
					// RecordStoreException.
					in.readFully(data);
					records.put(id, data);
					// With ids 1 and 3 on file, nextId becomes 4.
					if (id >= nextId)
						nextId = id + 1;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("Cannot read " + file + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> record : records.entrySet()) {
					out.writeInt(record.getKey());
					// Ints are written big-endian, so a 3-byte record takes 4 + 4 + 3 = 11 bytes
					// after the 4-byte count.
					out.writeInt(record.getValue().length);
					out.write(record.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("Cannot write " + file + ": " + e);
		}
	}

}
