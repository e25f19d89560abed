/*
 * Drives the runtime's audio, record storage, http, socket and SMS connections and the MIDlet's
 * platform calls from a MeteoroidActivity that is only created. createRuntime builds a fresh
 * runtime for each test and makes every shadow media player report a 1000 ms duration. With that
 * duration, the loop and position timing can be traced by advancing the paused main looper through
 * idle. The media, shadow and field helpers reach player internals by reflection. The send helper
 * runs the blocking SMS send on its own thread and answers the shadow SMS manager's sent intent
 * from the test thread. Loopback servers answer the http and socket connections.
 */
package org.Privetro.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.SmsManager;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.Privetro.plugin.device.util.AndroidMediaPlayer;
import org.gs.Jiyi.DeviceManager;
import org.gs.Jiyi.JavaApplicationManager;
import org.gs.Jiyi.MeteoroidActivity;
import org.gs.Jiyi.MidpTestRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The runtime's services through their public calls: players and volume, record stores,
 * connections (http, socket, sms) and the MIDlet's platform calls. The runtime is built without
 * starting the MIDlet, so no game thread runs.
 */
@RunWith(MidpTestRunner.class)
public class ServicesRuntimeTest {

	/** A GSM SMS-DELIVER from +1234 with the 7-bit text "hi". */
	private static final byte[] PDU_HI = { 0x00, 0x04, 0x04, (byte) 0x91, 0x21, 0x43, 0x00, 0x00, 0x52, 0x10, 0x11,
			0x21, 0x43, 0x65, 0x00, 0x02, (byte) 0xE8, 0x34 };

	/**
	 * Kept so a test can destroy the activity and check what the runtime undoes on destroy.
	 */
	private ActivityController<MeteoroidActivity> controller;
	private Activity activity;
	private Device device;

	@Before
	public void createRuntime() {
		// MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so every sound plays
		// for exactly one simulated second per loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MeteoroidActivity.class).create();
		activity = controller.get();
		// Read only after create, because the tests use the device the created runtime set up.
		device = DeviceManager.device;
	}

	@Test
	public void wavStreamPlaysThroughThePlayerStates() throws Exception {
		Player player = wav();
		assertTrue(player instanceof AndroidMediaPlayer);
		// The shadow is taken before realize so that the EMULATE behaviour set next already
		// governs the prepare call.
		ShadowMediaPlayer media = shadow(player);
		// As on a phone, a call in a state that does not take it fails.
		media.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		assertEquals(Player.UNREALIZED, player.getState());
		player.realize();
		assertEquals(Player.REALIZED, player.getState());
		// Realize maps to the Android prepare, so the shadow player is PREPARED while the MIDP
		// state reads REALIZED.
		assertEquals(State.PREPARED, media.getState());
		player.prefetch();
		assertEquals(Player.PREFETCHED, player.getState());
		player.start();
		assertEquals(Player.STARTED, player.getState());
		assertTrue(media(player).isPlaying());
		// Advances the main looper's clock by 300 ms, which is how far the shadow player plays
		// before stop.
		idle(300);
		player.stop();
		assertEquals(Player.PREFETCHED, player.getState());
		assertFalse(media(player).isPlaying());
		// Started again, it plays on from where it stopped.
		player.start();
		assertTrue(media(player).isPlaying());
		// No more looper time passes after the restart, so a media time of 300 shows the restart
		// did not rewind.
		assertEquals(300, player.getMediaTime());
		player.close();
		assertEquals(Player.CLOSED, player.getState());
		assertEquals(State.END, media.getState());
	}

	@Test
	public void failedPrepareIsAMediaException() throws Exception {
		// A failed prepare is a MediaException and leaves the player unrealized.
		Player broken = wav();
		shadow(broken).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// Under EMULATE, a prepare from ERROR fails in the shadow, and the assertions check that
		// this failure reaches the MIDlet as a MediaException.
		shadow(broken).setState(State.ERROR);
		assertThrows(MediaException.class, broken::realize);
		assertEquals(Player.UNREALIZED, broken.getState());
	}

	@Test
	public void loopCountSetsHowOftenTheSoundPlays() throws Exception {
		// Left at the default loop count, so it plays once.
		Player once = wav();
		Player thrice = wav();
		Player forever = wav();
		thrice.setLoopCount(3);
		forever.setLoopCount(-1);
		once.start();
		thrice.start();
		forever.start();
		// At 2500 ms, once has ended (1000 ms), thrice is still inside its third play (3000 ms)
		// and forever has no end.
		idle(2500);
		assertEquals(Player.PREFETCHED, once.getState());
		assertFalse(media(once).isPlaying());
		assertTrue(media(thrice).isPlaying());
		// At 3500 ms thrice is past 3000 ms and back to PREFETCHED, while forever keeps playing.
		idle(1000);
		assertEquals(Player.PREFETCHED, thrice.getState());
		assertFalse(media(thrice).isPlaying());
		assertEquals(Player.STARTED, forever.getState());
		assertTrue(media(forever).isPlaying());
	}

	@Test
	public void tempFilesCycleAndAreNamedByType() throws Exception {
		// A null stream fails before any temp file is written, so the numbering below starts at
		// temp0.
		assertThrows(IOException.class, () -> Manager.createPlayer(null, "audio/x-wav"));
		// Streams take temp files in order and the type picks the extension. Here midi takes
		// temp0.mid, mpeg takes temp1.mp3, and the 18 wav streams from the loop take temp2.wav
		// through temp19.wav.
		Manager.createPlayer(stream(1), "audio/midi");
		Manager.createPlayer(stream(2), "audio/mpeg");
		for (int i = 2; i < 20; i++) {
			Manager.createPlayer(stream(3), "audio/x-wav");
		}
		File files = activity.getFilesDir();
		assertArrayEquals(new byte[] { 2 }, Files.readAllBytes(new File(files, "temp1.mp3").toPath()));
		assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(new File(files, "temp19.wav").toPath()));
		// The 21st stream takes temp0 again.
		Manager.createPlayer(stream(4), "audio/midi");
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(new File(files, "temp0.mid").toPath()));
		// Twenty files, because the 21st stream overwrote temp0.mid and added no new name.
		assertEquals(20, files.list().length);
	}

	@Test
	public void volumeControlCapsMutesAndIsRestoredOnDestroy() throws Exception {
		// This is the same AudioManager that the VolumeControl drives, so its STREAM_MUSIC volume
		// shows what each call did.
		AudioManager audio = JavaApplicationManager.getInstance().getAndroidActivityProxy().getAudioManager();
		// Captured first so that destroy can be checked to put it back.
		int initial = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		VolumeControl volume = (VolumeControl) wav().getControl("VolumeControl");
		// A level above the stream maximum is clamped to the maximum, and setLevel returns the
		// clamped value.
		assertEquals(max, volume.setLevel(max + 5));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(3, volume.setLevel(3));
		// The device keeps its own copy of the level as well as the stream volume.
		assertEquals(3, device.getDeviceVolume());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.setMute(true);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A level set while muted waits for the unmute.
		volume.setLevel(5);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.setMute(false);
		assertFalse(volume.isMuted());
		assertEquals(5, volume.getLevel());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Destroying the activity returns the stream to the volume it had before the control
		// changed it.
		controller.destroy();
		assertEquals(initial, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void recordStoreKeepsRecordsAcrossOpensAndActivities() throws Exception {
		RecordStore store = RecordStore.openRecordStore("save", true);
		// Only the slice from offset 1 of length 2 is stored, giving {1, 2}. Record IDs start at
		// 1.
		assertEquals(1, store.addRecord(new byte[] { 9, 1, 2 }, 1, 2));
		assertEquals(2, store.addRecord(new byte[] { 3 }, 0, 1));
		store.setRecord(2, new byte[] { 4, 5 }, 0, 2);
		// Writing into the returned array leaves the stored record unchanged, as the next
		// assertion shows.
		store.getRecord(1)[0] = 7;
		assertArrayEquals(new byte[] { 1, 2 }, store.getRecord(1));
		store.closeRecordStore();

		// A second activity is built so that the reopen below reads what persisted, not state left
		// in memory.
		Robolectric.buildActivity(MeteoroidActivity.class).create();
		RecordStore reopened = RecordStore.openRecordStore("save", false);
		assertEquals(2, reopened.getNumRecords());
		assertArrayEquals(new byte[] { 4, 5 }, reopened.getRecord(2));
		// IDs keep counting from the last one after reopening, and a zero-length record is
		// accepted.
		assertEquals(3, reopened.addRecord(new byte[0], 0, 0));

		assertThrows(RecordStoreException.class, () -> RecordStore.openRecordStore("missing", false));
		assertThrows(RecordStoreException.class, () -> reopened.getRecord(9));
		// ID 0 is rejected, since IDs start at 1.
		assertThrows(RecordStoreException.class, () -> reopened.setRecord(0, new byte[1], 0, 1));
	}

	@Test
	public void httpGetAndPostReachALocalServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back into the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes "method:body" and chooses the status by length. "GET:" has 4 bytes and gets 200,
		// while "POST:ping" has 9 and gets 201, so the code tells which request arrived intact.
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes()))
					.getBytes();
			exchange.getResponseHeaders().add("X-Echo", "yes");
			exchange.sendResponseHeaders(body.length > 4 ? 201 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
			HttpConnection get = (HttpConnection) device.open(url, Connector.READ, true);
			assertEquals(url, get.getURL());
			assertEquals(200, get.getResponseCode());
			assertEquals("yes", get.getHeaderField("X-Echo"));
			// The length is the Content-Length of the 4-byte "GET:" reply.
			assertEquals(4, get.getLength());
			assertEquals("GET:", new String(get.openInputStream().readAllBytes()));
			get.close();
			// READ mode takes no request body.
			assertThrows(IOException.class, () -> ((HttpConnection) device.open(url, Connector.READ, false))
					.openOutputStream());
			// A URL that does not parse fails to open.
			assertThrows(IOException.class, () -> device.open("http://127.0.0.1:port/", Connector.READ, false));

			// Opened through the public Connector entry in READ_WRITE mode, which a request body
			// needs.
			HttpConnection post = (HttpConnection) Connector.open(url, Connector.READ_WRITE, false);
			post.setRequestMethod("POST");
			OutputStream out = post.openOutputStream();
			out.write("ping".getBytes());
			// The body is written and closed before the response code is asked for.
			out.close();
			assertEquals(201, post.getResponseCode());
			assertEquals("POST:ping", new String(post.openInputStream().readAllBytes()));
			post.close();
		} finally {
			// Stopped in finally, so the port is released even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void socketEchoesThroughALocalServer() throws Exception {
		// The server is bound to loopback with a backlog of 1 on a free port, and
		// try-with-resources closes it.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// Accepts on a pool thread, echoes one line and returns its socket so the ports can be
			// compared after the exchange.
			CompletableFuture<Socket> peer = CompletableFuture.supplyAsync(() -> {
				try {
					Socket socket = server.accept();
					String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
					socket.getOutputStream().write((line + "\n").getBytes());
					return socket;
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			SocketConnection socket = (SocketConnection) device.open("socket://127.0.0.1:" + server.getLocalPort(),
					Connector.READ_WRITE, false);
			socket.openOutputStream().write("ping\n".getBytes());
			assertEquals("ping", new BufferedReader(new InputStreamReader(socket.openInputStream())).readLine());
			assertEquals("127.0.0.1", socket.getAddress());
			assertEquals(server.getLocalPort(), socket.getPort());
			// The peer's remote port is the client's local port.
			assertEquals(peer.get(5, TimeUnit.SECONDS).getPort(), socket.getLocalPort());

			// Each option is read back from the connection's private "socket" field to show it
			// reached the Java socket.
			socket.setSocketOption(SocketConnection.LINGER, 5);
			socket.setSocketOption(SocketConnection.KEEPALIVE, 1);
			// DELAY 0 sends small writes at once.
			socket.setSocketOption(SocketConnection.DELAY, 0);
			assertEquals(5, ((Socket) field(socket, "socket")).getSoLinger());
			assertTrue(((Socket) field(socket, "socket")).getKeepAlive());
			assertTrue(((Socket) field(socket, "socket")).getTcpNoDelay());
			socket.close();
			// The peer is closed only after the client.
			peer.get().close();
		}
		// A scheme with no connection type fails with IOException.
		assertThrows(IOException.class, () -> device.open("ftp://127.0.0.1/", Connector.READ, false));
	}

	@Test
	public void smsSendsAndReceives() throws Exception {
		MessageConnection sms = (MessageConnection) device.open("sms://+123", Connector.READ_WRITE, false);
		TextMessage text = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
		assertEquals("sms://+123", text.getAddress());
		text.setPayloadText("hello");
		// A null result means send returned without throwing after RESULT_OK.
		assertNull(send(sms, text, Activity.RESULT_OK));
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+123", sent.getDestinationAddress());
		assertEquals("hello", sent.getText());

		// One-element arrays let the listener lambda hand its results back to the test.
		MessageConnection[] notified = new MessageConnection[1];
		Message[] readOnNotice = new Message[1];
		sms.setMessageListener(connection -> {
			notified[0] = connection;
			try {
				readOnNotice[0] = connection.receive();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// The PDU goes under the "pdus" extra of the runtime's SMS_RECEIVED action, and idle(0)
		// then runs the receiver on the main looper.
		activity.sendBroadcast(new Intent(JavaApplicationManager.SMS_RECEIVED).putExtra("pdus", new Object[] { PDU_HI }));
		idle(0);
		assertSame(sms, notified[0]);
		TextMessage received = (TextMessage) sms.receive();
		assertEquals("hi", received.getPayloadText());
		assertEquals("+1234", received.getAddress());
		// The message is there by the time the listener is told.
		assertEquals("hi", ((TextMessage) readOnNotice[0]).getPayloadText());
	}

	@Test
	public void smsFailuresPortsAndMessageTypes() throws Exception {
		MessageConnection sms = (MessageConnection) device.open("sms://+123", Connector.READ_WRITE, false);
		TextMessage text = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
		text.setPayloadText("x");
		// A generic-failure result turns into an InterruptedIOException from send.
		assertTrue(send(sms, text, SmsManager.RESULT_ERROR_GENERIC_FAILURE) instanceof InterruptedIOException);

		// A port in the URL makes the send a data message to that port, and WRITE mode is enough
		// for sending.
		MessageConnection port = (MessageConnection) device.open("sms://+123:5000", Connector.WRITE, false);
		BinaryMessage binary = (BinaryMessage) port.newMessage(MessageConnection.BINARY_MESSAGE);
		binary.setPayloadData(new byte[] { 1, 2 });
		assertNull(send(port, binary, Activity.RESULT_OK));
		ShadowSmsManager.DataMessageParams data = shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams();
		assertEquals("+123", data.getDestinationAddress());
		assertEquals(5000, data.getDestinationPort());
		assertArrayEquals(new byte[] { 1, 2 }, data.getData());

		// A message type other than text or binary is an IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> sms.newMessage("multipart"));
	}

	@Test
	public void platformRequestOpensUrlsAndNotifyDestroyedFinishes() throws Exception {
		// The MIDlet is reached through a public static "instance" field of the class TheMIDlet.
		MIDlet midlet = (MIDlet) Class.forName("TheMIDlet").getField("instance").get(null);
		midlet.platformRequest("http://example.com/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/", view.getDataString());
		// An empty URL starts no activity.
		midlet.platformRequest("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// notifyDestroyed finishes the hosting activity.
		midlet.notifyDestroyed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Each call opens the asset again and builds a new player from it.
	 */
	private Player wav() throws IOException {
		return Manager.createPlayer(activity.getAssets().open("sound/qin0.wav"), "audio/x-wav");
	}

	private static InputStream stream(int b) {
		return new ByteArrayInputStream(new byte[] { (byte) b });
	}

	private static MediaPlayer media(Player player) throws ReflectiveOperationException {
		// The private "mediaPlayer" field of the runtime's player.
		return field(player, "mediaPlayer");
	}

	private static ShadowMediaPlayer shadow(Player player) throws ReflectiveOperationException {
		return shadowOf(media(player));
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private static void idle(long millis) {
		// Runs the main-looper tasks that fall due within the given time; idle(0) runs only what
		// is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Sends on another thread (send waits for the SMS_SENT result), answers the intent the SMS
	 * manager got with resultCode, and returns what send threw.
	 */
	private Throwable send(MessageConnection connection, Message message, int resultCode) throws Exception {
		// Cleared so that the poll below sees only the params of this send.
		ShadowSmsManager manager = shadowOf(SmsManager.getDefault());
		manager.clearLastSentTextMessageParams();
		manager.clearLastSentDataMessageParams();
		Throwable[] thrown = new Throwable[1];
		Thread sender = new Thread(() -> {
			try {
				connection.send(message);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		sender.start();
		PendingIntent sentIntent = null;
		// Polls every 10 ms, up to 500 times, until the SMS manager has recorded either a text or
		// a data send.
		for (int i = 0; i < 500 && sentIntent == null; i++) {
			sender.join(10);
			// Text params are checked before data params. After the clearing above, at most one of
			// them comes from this send.
			sentIntent = manager.getLastSentTextMessageParams() != null
					? manager.getLastSentTextMessageParams().getSentIntent()
					: manager.getLastSentDataMessageParams() != null
							? manager.getLastSentDataMessageParams().getSentIntent() : null;
		}
		// The intent carries resultCode back to the runtime's sent-result receiver, which is what
		// releases the waiting send.
		sentIntent.send(activity, resultCode, null);
		// idle(0) lets the main looper deliver that result broadcast, and each pass then gives the
		// sender 10 ms to finish.
		for (int i = 0; i < 500 && sender.isAlive(); i++) {
			idle(0);
			sender.join(10);
		}
		// The test fails if send is still blocked after the wait.
		assertFalse(sender.isAlive());
		return thrown[0];
	}
}
