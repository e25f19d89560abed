/*
 * Checked exception for every record store failure; its message names the store, the record id or
 * the file.
 */
package javax.microedition.rms;

/**
 * Thrown when a record store cannot be opened, read or written, or a record id is not in it.
 */
public class RecordStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public RecordStoreException(String message) {
		super(message);
	}

}
