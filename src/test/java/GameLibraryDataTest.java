/*
 * Tests Resource, Maths and ZTime as plain Java. The archive tests build archives byte by byte in
 * the layout Resource reads, write them under target/test-classes, and open them by class-path
 * name. The other tests compare fixed-point maths with java.lang.Math, and they step ZTime by
 * moving its last-frame time back instead of sleeping.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.gs.app.ZTime;

/**
 * The pure-Java helpers as library calls: Resource archives, Maths and ZTime.
 */
public class GameLibraryDataTest {

	/**
	 * Little-endian: the low byte goes first, and write(int) keeps only the low eight bits at each
	 * shift, so 0x01020304 is written as 04 03 02 01.
	 */
	private static void dword(ByteArrayOutputStream out, int value) {
		for (int shift = 0; shift < 32; shift += 8) {
			out.write(value >> shift);
		}
	}

	/**
	 * An archive of entries "name=data" stored, or "name:data" packed (claiming twice the size
	 * unpacked); with a password, the header carries its checksum.
	 */
	private static byte[] archive(String pass, String... entries) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RESE".getBytes());
		out.write(pass == null ? 0 : 1);
		dword(out, pass == null ? 0 : Resource.crc32(pass.getBytes(), 0, pass.length()));
		dword(out, entries.length);
		for (String entry : entries) {
			String[] parts = entry.split("[=:]", 2);
			byte[] data = parts[1].getBytes();
			// Each entry is written as a name-length byte, the name, eight zero bytes, the stored
			// length, a packed flag, the unpacked length when packed, and then the data offset.
			out.write(parts[0].length());
			out.writeBytes(parts[0].getBytes());
			out.writeBytes(new byte[8]);
			dword(out, data.length);
			boolean packed = entry.charAt(parts[0].length()) == ':';
			out.write(packed ? 1 : 0);
			if (packed) {
				dword(out, data.length * 2);
			}
			// The offset points just past this dword, where the data starts: with 40 bytes already
			// written it is 44.
			dword(out, out.size() + 4);
			out.writeBytes(data);
			// The checksum covers only the stored bytes, so flipping the archive's last byte
			// breaks just the last entry's check.
			dword(out, Resource.crc32(data, 0, data.length));
		}
		return out.toByteArray();
	}

	/**
	 * @return the resource name of bytes written where the class path finds them
	 */
	private static String write(String file, byte[] bytes) throws IOException {
		// target/test-classes is on the test class path, so Resource finds the file by the
		// returned name with its leading slash.
		Files.write(new File("target/test-classes", file).toPath(), bytes);
		return "/" + file;
	}

	private static String text(byte[] data) {
		return data == null ? null : new String(data);
	}

	@Test
	public void archiveEntriesReadBackByNameAgainAndAgain() throws Exception {
		Resource archive = new Resource(write("library-good.res", archive(null, "a=hello", "b=world")), null);
		assertEquals("world", text(archive.getFile("b", true)));
		assertEquals("hello", text(archive.getFile("a", true)));
		assertEquals("hello", text(archive.getFile("a", true)));
	}

	@Test
	public void archiveHeaderPasswordPackingAndChecksumRules() throws Exception {
		assertFalse(new Resource(write("library-bad.res", "REST\0\0\0\0\0\0\0\0\0".getBytes()), null).open);
		assertFalse(new Resource("/library-missing.res", null).open);

		String locked = write("library-locked.res", archive("k", "a=ab"));
		assertFalse(new Resource(locked, "x").open);
		assertFalse(new Resource(locked, null).open);

		// A packed entry is never returned; the entry after it is. The checksum covers stored bytes.
		byte[] bytes = archive(null, "p:packed", "c=check");
		// Flips the low bit of the last entry's checksum: an unverified read of c still returns
		// its data, while a verified read gives null.
		bytes[bytes.length - 1] ^= 1;
		Resource archive = new Resource(write("library-packed.res", bytes), null);
		assertNull(archive.getFile("p", false));
		assertEquals("check", text(archive.getFile("c", false)));
		assertNull(archive.getFile("c", true));
		assertNull(archive.getFile("missing", false));
		// Reopening swaps archives: c belonged to the old one and is not found in the locked one.
		archive.open(locked, "k");
		assertNull(archive.getFile("c", false));
		archive.close();
		assertFalse(archive.open);
		assertNull(archive.getFile("c", false));
	}

	@Test
	public void archiveEntriesPastTheStreamBufferReadBack() throws Exception {
		// Entries lie past any stream buffer: the rewound stream must skip to them in full.
		Resource archive = new Resource(write("library-big.res", archive(null, "big=" + "x".repeat(20000), "b=world")), null);
		assertEquals("world", text(archive.getFile("b", true)));
		assertEquals(20000, archive.getFile("big", true).length);
	}

	@Test
	public void checksumsMatchTheStandardCrc32() {
		byte[] check = "--123456789".getBytes();
		// 0xCBF43926 is the standard CRC-32 of 123456789. crc32 takes a start and an end index,
		// while updateCRC takes a start and a length, so (2, 11) and (2, 9) both cover the same
		// nine digits.
		assertEquals(0xCBF43926, Resource.crc32(check, 2, 11));
		assertEquals(0xCBF43926, Maths.updateCRC(check, 2, 9));
		// A second identical call gives the same value, so no state carries over between calls; an
		// empty range gives 0.
		assertEquals(0xCBF43926, Maths.updateCRC(check, 2, 9));
		assertEquals(0, Maths.updateCRC(check, 0, 0));
	}

	@Test
	public void mathsTablesAnglesAndDistances() {
		for (int angle = -720; angle <= 720; angle++) {
			double radians = Math.toRadians(angle);
			assertEquals("sin " + angle, 4096 * Math.sin(radians), Maths.sin(angle), 1.5);
			assertEquals("cos " + angle, 4096 * Math.cos(radians), Maths.cos(angle), 1.5);
		}
		assertEquals(3, Maths.toUnit(3 * 4096));
		// -1 stays -1 after conversion, so it rounds toward minus infinity rather than toward
		// zero.
		assertEquals(-1, Maths.toUnit(-1));
		assertArrayEquals(new int[] {100, 90}, Maths.getCirclePos(100, 100, 90, 10));
		// Angle 90 points up the screen. At 135 degrees both offsets are about 7.07 and come out
		// as 92 and 93.
		assertArrayEquals(new int[] {92, 93}, Maths.getCirclePos(100, 100, 135, 10));
		assertEquals(4, Maths.sqrt(16), 0.001);
		assertTrue(Maths.sqrt(0) > 0 && Maths.sqrt(0) < 0.002);
		assertEquals(5, Maths.getDistance(0, 0, 3, 4));
		assertEquals(25, Maths.getSquareDistance(1, 2, 4, 6));

		// {dx, dy (screen, down positive), the eight-way index, the other index}.
		int[][] directions = {{1, 0, 0, 3}, {10, -10, 7, 10}, {0, -1, 6, 4}, {-10, -10, 5, 8}, {-1, 0, 4, 2},
				{-10, 10, 3, 9}, {0, 1, 2, 5}, {10, 10, 1, 11}, {1, -100, 6, 4}, {1, 100, 2, 5}, {-1, -100, 6, 4},
				{-1, 100, 2, 5}, {100, 1, 0, 3}, {100, -1, 0, 3}, {-100, 1, 4, 2}, {-100, -1, 4, 2}, {0, 0, -1, 4}};
		for (int[] d : directions) {
			String where = d[0] + "," + d[1];
			assertEquals(where, d[2], Maths.getDirection(Maths.sinTable, 5, 5, 5 + d[0], 5 + d[1]));
			// The eight-way index counts 0 to 7 clockwise on screen from right in 45-degree steps,
			// and gives -1 for no movement. The other form uses 3, 2, 4 and 5 for right, left, up
			// and down, 8 to 11 for diagonals, and 4 for no movement.
			assertEquals(where, d[3], Maths.getDirection(d[0], d[1]));
		}

		int[] quick = {3, -1, 3, 0, -1, 2, 9, 0};
		int[] insertion = quick.clone();
		new Maths().quickSort(quick);
		Maths.insertionSortSmall(insertion);
		assertArrayEquals(new int[] {-1, -1, 0, 0, 2, 3, 3, 9}, quick);
		assertArrayEquals(quick, insertion);
		new Maths().quickSort(new int[0]);
	}

	@Test
	public void countDownTicksAtMostASecond() {
		ZTime clock = new ZTime(3);
		assertEquals(3000, clock.s_timeRemain);
		// The first tick has no last frame: it costs the full second.
		clock.countDown();
		assertEquals(2000, clock.s_timeRemain);
		assertEquals(2, clock.oupTime());
		assertEquals(3, clock.oupTim());
		clock.s_timeLastFrame = System.currentTimeMillis() - 300;
		clock.countDown();
		// A 300 ms frame costs 300 ms, so 2000 becomes about 1700.
		assertTrue(clock.s_timeRemain <= 1700 && clock.s_timeRemain > 1600);
		assertEquals(1, clock.oupTime());
		for (int tick = 0; tick < 3; tick++) {
			// Each 5000 ms frame is capped at one second: 1700 drops to about 700, then to about
			// -300, and the third tick leaves the clock untouched, including its last-frame time.
			clock.s_timeLastFrame = System.currentTimeMillis() - 5000;
			clock.countDown();
		}
		// Stopped below zero, where the seconds truncate to 0.
		assertTrue(clock.s_timeRemain <= -300 && clock.s_timeRemain > -400);
		assertEquals(0, clock.oupTime());
		assertTrue(System.currentTimeMillis() - clock.s_timeLastFrame >= 5000);
		clock.countdownStart(2500);
		assertEquals(2, clock.oupTime());
		assertEquals(0, clock.s_timeElapse);
		clock.countUP();
		assertEquals(1, clock.oup());
	}
}
