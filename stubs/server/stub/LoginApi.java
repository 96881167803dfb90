/*
 * The stand-in server's registration and password endpoints (/Api/SysUser/*): the picture code
 * and its check, the SMS code and its check, registering, and a new password by SMS code.
 * Tables (data/chat.json): yzmCodes {yzmValue (the id the app sends back), code} and
 * smsCodes {userPhone, code}, one row per phone, which other endpoints look codes up in.
 * The picture is a PNG served by a small second server on a loopback port, since the main one
 * answers JSON only.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class LoginApi {

    private static final Random RANDOM = new Random();
    private static HttpServer pictures;

    static void register(StubServer s) {
        startPictures(s);

        // draws a 4-digit code and answers where its picture is and the id to check it by
        s.openRoute("/Api/SysUser/createYzm", req -> {
            String yzmValue = UUID.randomUUID().toString().replace("-", "");
            JsonObject row = new JsonObject();
            row.addProperty("yzmValue", yzmValue);
            row.addProperty("code", digits(4));
            s.table("yzmCodes").add(row);
            JsonObject verify = new JsonObject();
            verify.addProperty("yzmUrl", "http://" + pictures.getAddress().getAddress().getHostAddress() + ":"
                    + pictures.getAddress().getPort() + "/yzm?yzmValue=" + yzmValue);
            verify.addProperty("yzmValue", yzmValue);
            return StubServer.wrap("createYzm", "verify", verify);
        });

        s.openRoute("/Api/SysUser/checkYzm", req -> {
            JsonObject row = s.find("yzmCodes", "yzmValue", req.get("yzmValue"));
            if (row == null) {
                throw new StubServer.Fail("图形验证码已失效，请点击图片刷新");
            }
            if (!StubServer.str(row, "code").equals(req.get("userYzm").trim())) {
                throw new StubServer.Fail("图形验证码错误");
            }
            s.table("yzmCodes").remove(row);
            return null;
        });

        // type: "1" registering, "2" forgotten password, "3" the user's own phone, "4" a new phone
        s.openRoute("/Api/SysUser/sendCode", req -> {
            String phone = req.get("userPhone").trim();
            if (phone.isEmpty()) {
                throw new StubServer.Fail("请输入手机号码");
            }
            boolean known = s.find("users", "userPhone", phone) != null;
            String type = req.get("type");
            if ((type.equals("1") || type.equals("4")) && known) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if ((type.equals("2") || type.equals("3")) && !known) {
                throw new StubServer.Fail("该手机号未注册");
            }
            JsonObject row = s.find("smsCodes", "userPhone", phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userPhone", phone);
                s.table("smsCodes").add(row);
            }
            row.addProperty("code", digits(6));
            JsonObject sendCode = new JsonObject();
            sendCode.addProperty("sendCode", row.get("code").getAsString());
            return StubServer.wrap("sendCode", sendCode);
        });

        // the typed code against the one sent (the app sends no phone here)
        s.openRoute("/Api/SysUser/checkUserCode", req -> {
            String code = req.get("code").trim();
            if (code.isEmpty() || !code.equals(req.get("sendCode")) || s.find("smsCodes", "code", code) == null) {
                throw new StubServer.Fail("短信验证码错误");
            }
            return null;
        });

        s.openRoute("/Api/SysUser/userReg", req -> {
            String phone = req.get("userPhone").trim();
            // a company when the app says so; a personal user otherwise (the app may send none)
            String type = req.get("userType").equals("2") ? "2" : "1";
            if (phone.isEmpty()) {
                throw new StubServer.Fail("请输入手机号码");
            }
            if (s.find("users", "userPhone", phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if (req.get("userPwd").isEmpty()) {
                throw new StubServer.Fail("密码不可为空");
            }
            JsonObject sms = smsCode(s, phone, req.get("code"));
            String userId = s.nextId("users", "userId");
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("userPhone", phone);
            user.addProperty("userPwd", req.get("userPwd"));
            user.addProperty("userType", type);
            user.addProperty("userName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("userSex", "0");
            user.addProperty("userImg", "");
            user.addProperty("userMoney", "0.00");
            user.addProperty("userCreditCount", "100");
            if (type.equals("1")) {
                user.addProperty("isJieDan", "0");
                user.addProperty("vipLevel", "0");
                user.addProperty("isRealName", "1");
            } else {
                user.addProperty("companyXuMoney", "0.00");
                user.addProperty("isRealXinxi", "0");
                user.addProperty("isRealZizhi", "0");
            }
            user.addProperty("kefuPhone", "4000000000");
            user.addProperty("huanFriendId", "u" + userId);
            if (!req.get("userBandId").isEmpty()) {
                user.addProperty("userBandId", req.get("userBandId"));
            }
            s.table("users").add(user);
            s.table("smsCodes").remove(sms);
            return null;
        });

        s.openRoute("/Api/SysUser/changePwd", req -> {
            String phone = req.get("userPhone").trim();
            JsonObject user = s.find("users", "userPhone", phone);
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            if (req.get("userPwd").isEmpty()) {
                throw new StubServer.Fail("密码不可为空");
            }
            JsonObject sms = smsCode(s, phone, req.get("code"));
            user.addProperty("userPwd", req.get("userPwd"));
            s.table("smsCodes").remove(sms);
            return null;
        });
    }

    /** The phone's code row when the typed code is the one sent to it. */
    private static JsonObject smsCode(StubServer s, String phone, String code) {
        JsonObject row = s.find("smsCodes", "userPhone", phone);
        if (row == null || !StubServer.str(row, "code").equals(code.trim())) {
            throw new StubServer.Fail("短信验证码错误");
        }
        return row;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Serves /yzm?yzmValue=… as the picture of that code, once per JVM. */
    private static synchronized void startPictures(StubServer s) {
        if (pictures != null) {
            return;
        }
        try {
            pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pictures.createContext("/yzm", ex -> {
            String query = ex.getRequestURI().getQuery();
            String yzmValue = query != null && query.startsWith("yzmValue=") ? query.substring("yzmValue=".length()) : "";
            JsonElement code;
            synchronized (s) {
                JsonObject row = s.find("yzmCodes", "yzmValue", yzmValue);
                code = row == null ? null : row.get("code");
            }
            byte[] body = code == null ? new byte[0] : png(code.getAsString());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(code == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        pictures.start();
    }

    /** 5x7 dot patterns of the digits 0-9, a row per string. */
    private static final String[][] FONT = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11111", "00010", "00100", "00010", "00001", "10001", "01110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"},
    };

    /** A grey-scale PNG of the code: dark digits on a light ground. */
    static byte[] png(String code) {
        int scale = 4;
        int width = 120;
        int height = 40;
        byte[][] pixels = new byte[height][width];
        for (byte[] row : pixels) {
            Arrays.fill(row, (byte) 0xEE);
        }
        for (int d = 0; d < code.length(); d++) {
            String[] glyph = FONT[code.charAt(d) - '0'];
            int left = 12 + d * 26;
            int top = 6 + (d % 2) * 2;
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if (glyph[y].charAt(x) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                pixels[top + y * scale + dy][left + x * scale + dx] = (byte) 0x33;
                            }
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (byte[] row : pixels) {
                    z.write(0);
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 0, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
