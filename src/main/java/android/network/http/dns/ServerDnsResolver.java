/*
 * Resolves a host name to IPv4 addresses by sending one DNS query over UDP to a fixed server.
 * lookup picks a random id, and buildQuery encodes one A question under it. parseAnswer accepts
 * only a reply that echoes that id with no error code, and collects each 4-byte A record. Any I/O
 * error, timeout or parsing exception reaches the caller as UnknownHostException, with the cause
 * attached.
 */
package android.network.http.dns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Dns;

/**
 * 向指定 DNS 服务器(UDP 53 端口)查询 A 记录.
 */
public class ServerDnsResolver implements Dns {
    private static final int PORT = 53;
    private static final int TIMEOUT_MILLIS = 3000;

    private final String server;
    private final Random random = new Random();

    public ServerDnsResolver(String server) {
        this.server = server;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            // nextInt(0xffff) gives 0 to 65534; the reply must echo this value.
            int id = random.nextInt(0xffff);
            byte[] query = buildQuery(id, hostname);
            DatagramSocket socket = new DatagramSocket();
            try {
                // If no reply arrives within 3 s, receive throws an IOException instead of
                // blocking forever.
                socket.setSoTimeout(TIMEOUT_MILLIS);
                socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(server), PORT));
                // A longer datagram is cut to 512 bytes; answer.getLength() tells parseAnswer how
                // much of the buffer is valid.
                byte[] buffer = new byte[512];
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.receive(answer);
                return parseAnswer(id, hostname, buffer, answer.getLength());
            } finally {
                socket.close();
            }
        } catch (IOException | RuntimeException e) {
            UnknownHostException failure = new UnknownHostException(hostname);
            failure.initCause(e);
            throw failure;
        }
    }

    private static byte[] buildQuery(int id, String hostname) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 12-byte header holds the id's high and low byte (write keeps only the low 8 bits of
        // the int), two flag bytes, a question count of one, and three zero counts.
        out.write(id >> 8);
        out.write(id);
        out.write(0x01); // recursion desired
        out.write(0x00);
        out.write(0x00); // one question
        out.write(0x01);
        for (int i = 0; i < 6; i++) {
            out.write(0x00);
        }
        // Each label becomes a length byte followed by its ASCII bytes; split drops a trailing
        // empty label, so "a.com." encodes the same as "a.com".
        for (String label : hostname.split("\\.")) {
            byte[] bytes = label.getBytes("US-ASCII");
            out.write(bytes.length);
            out.write(bytes);
        }
        out.write(0x00);
        out.write(0x00); // type A
        out.write(0x01);
        out.write(0x00); // class IN
        out.write(0x01);
        return out.toByteArray();
    }

    private static List<InetAddress> parseAnswer(int id, String hostname, byte[] data, int length)
            throws UnknownHostException {
        // Rejects a reply that is shorter than a header, carries a different id, or has a non-zero
        // response code in the low four bits of byte 3.
        if (length < 12 || (((data[0] & 0xff) << 8) | (data[1] & 0xff)) != id || (data[3] & 0x0f) != 0) {
            throw new UnknownHostException(hostname);
        }
        int questions = u16(data, 4);
        int answers = u16(data, 6);
        int pos = 12;
        for (int i = 0; i < questions; i++) {
            pos = skipName(data, pos) + 4;
        }
        List<InetAddress> result = new ArrayList<>();
        for (int i = 0; i < answers && pos < length; i++) {
            pos = skipName(data, pos);
            int type = u16(data, pos);
            // Type, class and TTL take 8 bytes before the 2-byte data length, so the record data
            // starts 10 bytes after the owner name.
            int rdLength = u16(data, pos + 8);
            pos += 10;
            if (type == 1 && rdLength == 4) {
                byte[] address = {data[pos], data[pos + 1], data[pos + 2], data[pos + 3]};
                result.add(InetAddress.getByAddress(hostname, address));
            }
            pos += rdLength;
        }
        if (result.isEmpty()) {
            throw new UnknownHostException(hostname);
        }
        return result;
    }

    private static int skipName(byte[] data, int pos) {
        while (true) {
            int len = data[pos] & 0xff;
            if (len == 0) {
                return pos + 1;
            }
            // Both top bits set marks a 2-byte compression pointer, which ends the name here; the
            // labels it points to are never read.
            if ((len & 0xc0) == 0xc0) {
                return pos + 2;
            }
            pos += len + 1;
        }
    }

    private static int u16(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }
}
