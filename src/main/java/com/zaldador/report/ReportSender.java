/*
 * Turns a ReaderSession into a report and sends it as SMTP mail. sendReport builds a
 * pretty-printed JSON body with session, device and per-result data, turns each captured audio
 * buffer into a named binary attachment and adds the drained in-memory log. It then hands subject,
 * text and attachments to sendMail. Attachment adapts byte or 16-bit sample data to the JavaMail
 * DataSource interface, so each one becomes a MIME part. A second path writes the same subject,
 * text and attachments as framed bytes over a TCP socket.
 */
package com.zaldador.report;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaldador.logging.Logger2;

public class ReportSender
{
	// Frames: 0xAA, type, 2-byte length, payload; attachments also carry a 4-byte size before their data.
	private void uploadToServer(String subject, String text, List<Attachment> attachments) throws IOException {
		// Both resources are closed in the finally block with close errors swallowed, so only
		// connect or write failures reach the caller.
		Socket sock = null;
		OutputStream output = null;
		try {
			sock = new Socket();
			// The connection attempt gives up after 5000 ms.
			sock.connect(new InetSocketAddress("192.168.2.158", 10001), 5000);
			output = sock.getOutputStream();
			byte[] lengthBytes = new byte[2];
			byte[] data = subject.getBytes("UTF-8");
			// Lengths go out big-endian in two bytes, keeping only the low 16 bits. A 300-byte
			// subject gives 0x01, 0x2C.
			lengthBytes[0] = (byte)((data.length >> 8) & 0xFF);
			lengthBytes[1] = (byte)((data.length >> 0) & 0xFF);
			output.write(new byte[] { (byte)0xAA, 0x01} );
			output.write(lengthBytes);
			output.write(data);
			
			data = text.getBytes("UTF-8");
			lengthBytes[0] = (byte)((data.length >> 8) & 0xFF);
			lengthBytes[1] = (byte)((data.length >> 0) & 0xFF);
			output.write(new byte[] { (byte)0xAA, 0x02} );
			output.write(lengthBytes);
			output.write(data);
			
			for (Attachment a : attachments) {
				int size = a.getSize();
				output.write(new byte[] { (byte)0xAA, 0x03 });
				byte[] nameBytes = a.getName().getBytes("UTF-8");
				byte[] nameLength = new byte[2];
				nameLength[0] = (byte)((nameBytes.length >> 8) & 0xFF);
				nameLength[1] = (byte)((nameBytes.length >> 0) & 0xFF);
				output.write(nameLength);
				output.write(nameBytes);
				// Attachment size is written big-endian in four bytes, unlike the two-byte name
				// and text lengths.
				output.write(new byte[] {
						(byte)((size >> 24) & 0xFF),
						(byte)((size >> 16) & 0xFF),
						(byte)((size >> 8) & 0xFF),
						(byte)((size >> 0) & 0xFF)
				});
				output.write(a.getData());
			}
			// A frame of type 0 with no length marks the end of the stream.
			output.write(new byte[] {(byte)0xAA, 0});
		} finally {
			if (output != null) {
				try { output.close(); } catch(IOException e) {}
			}
			if (sock != null) {
				try { sock.close(); } catch(IOException e) {}
			}
		}
	}
	
	public void sendReport(ReaderSession session) throws IOException, MessagingException, JSONException {
		List<Attachment> attachments = new ArrayList<>();
		
		//JSON话的文本内容
		JSONObject content = new JSONObject();
		content.put("version", session.version);
		content.put("app", session.app);
		content.put("model", session.model);
		content.put("protocol", session.protocol);
		content.put("protocolDown", session.protocolDown);
		content.put("isVolumnMax", session.volumeMax);
		content.put("exception", session.exception);
		
		JSONObject mobileInfo = new JSONObject();
		mobileInfo.put("fingerPrint", Build.FINGERPRINT);
		mobileInfo.put("model", Build.MODEL);
		mobileInfo.put("product", Build.PRODUCT);
		mobileInfo.put("board", Build.BOARD);
		mobileInfo.put("bootloader", Build.BOOTLOADER);
		mobileInfo.put("brand", Build.BRAND);
		mobileInfo.put("device", Build.DEVICE);
		mobileInfo.put("display", Build.DISPLAY);
		mobileInfo.put("hardware", Build.HARDWARE);
		mobileInfo.put("host", Build.HOST);
		mobileInfo.put("id", Build.ID);
		mobileInfo.put("manu", Build.MANUFACTURER);
		mobileInfo.put("tags", Build.TAGS);
		mobileInfo.put("type", Build.TYPE);
		mobileInfo.put("user", Build.USER);
		mobileInfo.put("version", Build.VERSION.RELEASE);
		content.put("mobile", mobileInfo);
		
		// total counts each non-null result across all three groups and success counts those
		// flagged successful. Both feed the result description and the subject.
		int total = 0, success = 0;
		int attachmentSeq = 1;
		if (session.recognize != null) {
			total++;
			if (session.recognize.success) success++;
			JSONObject recognize = new JSONObject();
			recognize.put("cmd", session.recognize.cmd);
			recognize.put("success", session.recognize.success);
			int index = 1;
			JSONArray audios = new JSONArray();
			for (short[] audioData : session.recognize.audioDatas) {
				// The single recognize result uses names without a sequence prefix, so they cannot
				// clash with the slot-based recognizeAudioNN-NN names below.
				String name = String.format("recognizeAudio-%02d.snd", index++);
				attachments.add(new Attachment(name, audioData));
				audios.put(name);
			}
			recognize.put("audioDatas", audios);
			content.put("recognize", recognize);
		}
		
		JSONArray operates = new JSONArray();
		for (int i = 0; i < session.operateSlots.length; i++) {
			// Starting at operateIndex walks the ring from oldest to newest. With operateIndex 2
			// the order is slots 2, 3, 4, 5, 0, 1, and empty slots are skipped.
			ActionResult result = session.operateSlots[(session.operateIndex + i) % session.operateSlots.length];
			if (result == null) continue;
			
			total++;
			if (result.success) success++;
			
			JSONObject operate = new JSONObject();
			operate.put("success", result.success);
			operate.put("cmd", result.cmd);
			int index = 1;
			JSONArray audios = new JSONArray();
			for (short[] audioData : result.audioDatas) {
				// attachmentSeq grows per audio buffer, not per result. A first result with two
				// buffers yields operateAudio01-01 and operateAudio02-02, and a following result
				// with one buffer yields operateAudio03-01.
				String name = String.format("operateAudio%02d-%02d.snd", attachmentSeq, index++);
				attachments.add(new Attachment(name, audioData));
				audios.put(name);
				attachmentSeq++;
			}
			operate.put("audioDatas", audios);
			operates.put(operate);
		}
		content.put("operates", operates);
		
		JSONArray recognizes = new JSONArray();
		// Recognize slots number their attachments from 1 again, and the different name prefix
		// keeps them apart from the operate attachments.
		attachmentSeq = 1;
		for (int i = 0; i < session.recognizeSlots.length; i++) {
			ActionResult result = session.recognizeSlots[(session.recognizeIndex + i) % session.recognizeSlots.length];
			if (result == null) continue;
			
			total++;
			if (result.success) success++;
			
			JSONObject recognize = new JSONObject();
			recognize.put("success", result.success);
			recognize.put("cmd", result.cmd);
			int index = 1;
			JSONArray audios = new JSONArray();
			for (short[] audioData : result.audioDatas) {
				String name = String.format("recognizeAudio%02d-%02d.snd", attachmentSeq, index++);
				attachments.add(new Attachment(name, audioData));
				audios.put(name);
				attachmentSeq++;
			}
			recognize.put("audioDatas", audios);
			recognizes.put(recognize);
		}
		content.put("recognizes", recognizes);
		// With no results at all, 0 equals 0 and the description reads "ok 0 in 0".
		String description = String.format("%s %d in %d", success == total ? "ok" : "bad", success, total);
		content.put("result", description);
		
		String subject = String.format("v%s %s %s %d/%d",
				session.version, Build.MODEL, Build.VERSION.RELEASE, success, total);
		// Indenting 4 spaces per nesting level makes the mail body readable.
		String text = content.toString(4);
		Logger2.BufferLogger bufferLogger = Logger2.getBuffer();
		if (bufferLogger != null) {
			// Draining empties the log buffer, so lines sent here do not appear in a later report.
			attachments.add(new Attachment("log.txt", bufferLogger.drain()));
		}
		sendMail(subject, text, attachments);
	}
	
	/**
	 * Builds one multipart message whose first part is the plain UTF-8 text, followed by the
	 * attachments in list order.
	 */
	public void sendMail(String subject, String text, List<Attachment> attachments) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp.163.com");
		props.put("mail.smtp.auth", "true");
		// STARTTLS is required and the server certificate's host name is checked, so the send
		// fails instead of continuing without encryption.
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.starttls.required", "true");
		props.put("mail.smtp.ssl.checkserveridentity", "true");
		
		Authenticator auth = new SmtpAuthenticator();
		
		// getDefaultInstance returns a process-wide session. Once that session exists, later calls
		// reuse it instead of building a new one from these properties.
		Session session = Session.getDefaultInstance(props, auth);
		MimeMessage message = new MimeMessage(session);
		
		InternetAddress from = new InternetAddress("report-sender@mail.example");
		InternetAddress to = new InternetAddress("report-inbox@mail.example");
		message.setFrom(from);
		message.addRecipient(Message.RecipientType.TO, to);
		
		message.setSubject(subject);
		
		Multipart mp = new MimeMultipart();
		
		MimeBodyPart textPart = new MimeBodyPart();
		textPart.setContent(text, "text/plain;charset=utf-8");
		mp.addBodyPart(textPart);
		
		for (Attachment a : attachments) {
			MimeBodyPart attachmentPart = new MimeBodyPart();
			// The DataHandler reads the bytes through the Attachment's input stream and content
			// type, so each part is sent as application/octet-stream.
			DataHandler dh = new DataHandler(a);
			attachmentPart.setDataHandler(dh);
			attachmentPart.setFileName(a.getName());
			mp.addBodyPart(attachmentPart);
		}
		
		message.setContent(mp);
		// Transport.send connects, authenticates through the session's authenticator, sends and
		// closes. It throws MessagingException on any failure.
		Transport.send(message);
	}
	
	/**
	 * Holds an attachment's name and bytes. getData returns the held array itself, not a copy.
	 */
	static class Attachment implements DataSource {
		private String name;
		private byte[] data;
		
		public Attachment(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
		
		/**
		 * Each 16-bit sample becomes two big-endian bytes through DataOutputStream, so 0x1234 is
		 * stored as 0x12, 0x34 and the byte length is twice the sample count.
		 */
		public Attachment(String name, short[] data) throws IOException {
			this.name = name;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length * 2);
			DataOutputStream dos = new DataOutputStream(baos);
			for (short tmp : data) dos.writeShort(tmp);
			this.data = baos.toByteArray();
		}
		
		public int getSize() {
			return this.data.length;
		}
		
		public byte[] getData() {
			return this.data;
		}
		
		@Override
		public String getContentType() {
			return "application/octet-stream";
		}

		@Override
		public InputStream getInputStream() {
			// A fresh stream on each call lets the data be read more than once.
			return new ByteArrayInputStream(data);
		}

		@Override
		public String getName() {
			return this.name;
		}

		@Override
		public OutputStream getOutputStream() {
			return null;
		}
		
	}
	
	/**
	 * Supplies the sender account's user name and password when the SMTP server asks for
	 * authentication.
	 */
	class SmtpAuthenticator extends Authenticator {
		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication("report-sender@mail.example", "PASSWORD_PLACEHOLDER");
		}
	}
}
