/*
 * Loads a packed resource file from the classpath into memory, checks its tag and optional
 * password, and reads its table of entries so that stored entries can be fetched by name. open
 * runs the load, verify and initialize in that order, and sets the open flag only when all three
 * succeed. initialize and getFile both rewind the shared in-memory stream to its start and skip to
 * fixed offsets. close clears the flag, stream and tables through release, and entry bytes can be
 * checked with a CRC-32 whose lookup table is built once when the class loads.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource
{
	boolean open = false;
	InputStream stream;

	public Resource()
	{
	}

	public Resource(String res, String pass)
	{
		open(res, pass);
	}

	public void open(String res, String pass)
	{
		// Reopening closes the current resource first, so its tables are cleared before new ones
		// are read.
		if (open)
			close();

		stream = getClass().getResourceAsStream(res);
		if (stream != null)
		{
			// Held in memory and marked at its start, so initialize and getFile can rewind it
			// with reset and skip to any offset.
			try
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte buffer[] = new byte[4096];
				for (int n; (n = stream.read(buffer)) > 0; )
					bytes.write(buffer, 0, n);
				stream.close();
				stream = new ByteArrayInputStream(bytes.toByteArray());
				stream.mark(0);
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				stream = null;
			}
		}
		// On a failed tag or password check open stays false, so findFile keeps returning -1 and
		// getFile returns null.
		if (stream != null && verify(pass))
		{
			initialize();

			open = true;
		}
	}

	public void close()
	{
		if (open)
		{
			try
			{
				open = false;
				stream.close();
				stream = null;
				release();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public byte[] getFile(String name, boolean verifyFile)
	{
		try
		{
			int index = findFile(name);

			// Only entries whose unpacked size equals their packed size are returned, since no
			// unpacking is done here; other entries give null.
			if (index != -1 &&
				size[index] == packed[index])
			{
				byte data[] = new byte[size[index]];

				stream.reset();
				// The offset is counted from the start of the resource, hence the reset before
				// skipping.
				stream.skip(offset[index]);
				stream.read(data);

				if (verifyFile)
				{
					int crcCode = crc32(data,0,size[index]);

					// A checksum mismatch returns null instead of the data.
					if (crcCode != crc32[index])
						return null;
				}

				if (encrypt)
					Unencrypt(data);

				return data;
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	boolean verify(String pass)
	{
		byte header[] = new byte[4];

		try
		{
			stream.read(header);

			if (header[0] == 'R' &&
				header[1] == 'E' &&
				header[2] == 'S' &&
				header[3] == 'E')
			{
				int attrib = stream.read();

				// Bit 0 of the attribute byte marks a password; the dword that follows must equal
				// the CRC-32 of the password's chars cut to bytes.
				if ((attrib & 0x01) != 0)
				{
					if (pass == null)
						return false;
	
					int	passlen	= pass.length();
					this.pass = new byte[passlen];
	
					for (int i = 0; i < passlen; i++)
						this.pass[i] = (byte)pass.charAt(i);
	
					int	passcrc = readDword(stream);
	
					if (passcrc != crc32(this.pass,0,passlen))
					{
						this.pass = null;
						return false;
					}
				}

				encrypt = (attrib & 0x1) != 0;

				return true;
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			header = null;
		}

		return false;
	}

	void initialize()
	{
		try
		{
			// The header is a 4-byte tag, 1 attribute byte and a 4-byte password CRC, followed by
			// the entry count.
			stream.reset();
			stream.skip(4); // resource tag
			stream.skip(1); // passw + encrypt
			stream.skip(4); // crc32 of pass
	
			count	= readDword(stream);
			name	= new String[count];
			offset	= new int[count];
			size	= new int[count]; // uncompessed size
			packed	= new int[count]; // compessed size
			crc32	= new int[count];
	
			for (int i = 0; i < count; i++)
			{
				name[i] = readName(stream);
	
				stream.skip(8); // time & date
	
				packed[i] = readDword(stream);
	
				// A nonzero flag byte means a separate unpacked size follows; otherwise it equals
				// the packed size.
				if (stream.read() != 0)
					size[i] = readDword(stream);
				else
					size[i] = packed[i];
	
				offset[i] = readDword(stream);
	
				// Entry data sits inline after its offset field, so it is skipped to reach that
				// entry's CRC.
				stream.skip(packed[i]);
	
				crc32[i] = readDword(stream);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}

	void release()
	{
		name	= null;
		offset	= null;
		size	= null;
		packed	= null;
		crc32	= null;
		count	= 0;
		encrypt = false;
		pass	= null;
	}

	int findFile(String name)
	{
		if (open)
		{
			for (int i = 0; i < count; i++)
			{
				if (name.equals(this.name[i]))
					return i;
			}
			return -1;
		}

		return -1;
	}

	short readWord(InputStream stream)
	{
		short data = -1;

		try
		{
			data = (short)(stream.read() & 0xff);
			data = (short)(data | ((stream.read() & 0xff) << 8));
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		return data;
	}

	int readDword(InputStream stream)
	{
		int data = -1;

		try
		{
			// Little-endian: bytes 01 02 00 00 give 0x0201, which is 513.
			data = stream.read() & 0xff;
			data = data | ((stream.read() & 0xff) << 8);
			data = data | ((stream.read() & 0xff) << 16);
			data = data | ((stream.read() & 0xff) << 24);
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		return data;
	}

	String readName(InputStream stream)
	{
		try
		{
			// One length byte, then that many bytes, each taken as a char.
			int len	= stream.read();
			StringBuffer strbuf = new StringBuffer(len);

			for (int i = 0; i < len; i++)
				strbuf.append((char)stream.read());

			return strbuf.toString();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	void Unencrypt(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] != 0 &&
				find(data, data[i]) == -1)
				data[i] = (byte)(data[i] ^ pass[i % pass.length]);
		}
	}

	int find(byte[] data, byte b)
	{
		// Scans backwards, returning the highest index holding b, or -1 when none does.
		for (int i = data.length - 1; i >= 0; i--)
		{
			if (data[i] == b)
				return i;
		}
		return -1;
	}

	static long[] crcTable;

	static
	{
		Resource.makeCrc32Table();
	}

	public static void makeCrc32Table()
	{
		crcTable = new long[256];

		// Each of the 256 entries is its byte value shifted right eight times, xoring in the
		// constant whenever the low bit is set.
		for (int n = 0; n < 256; n++)
		{
			long	c = n;

			for (int k = 0; k < 8; k++)
			{
				if ((c & 1) == 1)
					c = 0xEDB88320L ^ (c >> 1);
				else
					c = c >> 1;
			}

			crcTable[n] = c;
		}
	}

	/**
	 * endPos is an exclusive index, not a length; the register starts at all ones and is inverted
	 * at the end.
	 */
	public static int crc32(byte[] buf, int startPos, int endPos)
	{
		long	c = 0xFFFFFFFFL;

		for (int i = startPos; i < endPos; i++)
			c = crcTable[(int) ((buf[i] ^ c) & 0xffL)] ^ (c >> 8);

		return (int) (0xFFFFFFFFL ^ c);
	}

	/**
	 * Entry tables filled together by initialize and cleared by release; index i of each array
	 * describes the same entry.
	 */
	int count;
	byte pass[];
	boolean encrypt = false;

	String[] name;

	int[] offset;
	int[] size;
	int[] packed;
	int[] crc32;
}
