package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.WRONG_PASSWORD;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Stand-in backend, accounts: SMS codes, register, reset, login with an RSA-encrypted token, change password,
 * version, agreements, feedback; and the identity OCR service, which reads the card's name and number from a
 * QR code on the card image ({"姓名":…,"公民身份号码":…}) for a request with an access token it handed out.
 */
final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.route("/pu/userLogin/registerCode", r -> {
            String mobile = r.str("mobile");
            if (user(b, mobile) != null) {
                throw refuse(FAILED, "该手机号已注册");
            }
            return sendCode(b, mobile);
        });
        b.route("/pu/userLogin/getBackCode", r -> {
            String mobile = r.str("mobile");
            if (user(b, mobile) == null) {
                throw refuse(FAILED, "该手机号未注册");
            }
            return sendCode(b, mobile);
        });
        b.route("/pu/userLogin/register", r -> {
            String mobile = r.str("mobile");
            checkCode(b, mobile, r.str("pcode"));
            if (user(b, mobile) != null) {
                throw refuse(FAILED, "该手机号已注册");
            }
            newUser(b, mobile, r.str("password"));
            return message(Backend.OK, "注册成功");
        });
        b.route("/pu/userLogin/getBack", r -> {
            String mobile = r.str("mobile");
            checkCode(b, mobile, r.str("pcode"));
            JSONObject user = user(b, mobile);
            if (user == null) {
                throw refuse(FAILED, "该手机号未注册");
            }
            user.put("password", r.str("password"));
            return message(Backend.OK, "密码重置成功");
        });
        b.route("/pu/userLogin/login", r -> {
            JSONObject user = user(b, r.str("mobile"));
            if (user == null || !user.getString("password").equals(r.str("password"))) {
                throw refuse(WRONG_PASSWORD, "账号或者密码错误");
            }
            String token = UUID.randomUUID().toString();
            b.tokens.put(token, user.getLong("id"));
            JSONObject data = view(user);
            HomeRoutes.counts(b, data, user.getLongValue("id"));
            JSONObject userToken = new JSONObject();
            userToken.put("token", encrypt(token));
            data.put("userToken", userToken);
            return ok(data);
        });
        b.route("/pu/userLogin/updatePassword", r -> {
            JSONObject user = b.get("users", r.user());
            if (!user.getString("password").equals(r.str("oldPassword"))) {
                throw refuse(FAILED, "原密码错误");
            }
            user.put("password", r.str("password"));
            return message(Backend.OK, "密码修改成功");
        });
        // No published version answers an empty record, which the app's checks pass over.
        b.route("/pu/Version/findVersion", r -> {
            JSONObject version = b.first("version", v -> true);
            return ok(version == null ? new JSONObject() : version);
        });
        // The two ids the app asks for (AgreementParam.defaultId, AgreementActivity.SECRET_ID), read when asked.
        for (long id = 1; id <= 2; id++) {
            long agreementId = id;
            b.route("/pu/Agreement/findById/" + id, r -> ok(b.get("agreements", agreementId)));
        }
        b.route("/pu/feedback/add", r -> {
            r.user();
            if (r.str("text") == null || r.str("text").trim().isEmpty()) {
                throw refuse(FAILED, "反馈内容不能为空");
            }
            JSONObject row = new JSONObject();
            row.put("userid", r.str("userid"));
            row.put("text", r.str("text"));
            b.insert("feedback", row);
            return message(Backend.OK, "感谢您的反馈");
        });
        b.route("/rest/2.0/ocr/v1/idcard", r -> {
            JSONObject card = b.ocrTokens.contains(r.str("access_token"))
                    ? readCard(Base64.getMimeDecoder().decode(r.str("image"))) : null;
            JSONObject answer = new JSONObject(true);
            if (card == null) {
                answer.put("error_code", 216633);
                answer.put("error_msg", "recognize id card error");
                return answer;
            }
            JSONObject words = new JSONObject(true);
            for (String key : card.keySet()) {
                JSONObject word = new JSONObject();
                word.put("words", card.getString(key));
                words.put(key, word);
            }
            answer.put("words_result", words);
            answer.put("words_result_num", words.size());
            return answer;
        });
    }

    /** Publishes a new version with its APK, served with Content-Length on the app's host. */
    static void publishVersion(Backend b, String version, String content, int force, byte[] apk) {
        b.table("version").clear();
        JSONObject row = new JSONObject(true);
        row.put("version", version);
        row.put("content", content);
        row.put("fource", force);
        row.put("url", b.putFile("http://203.0.113.10:9006", "pupu.apk", apk));
        b.insert("version", row);
    }

    static JSONObject user(Backend b, String mobile) {
        return b.first("users", u -> u.getString("mobile").equals(mobile));
    }

    /** A user as the app's UserBean reads it: everything but the password (the login adds the counts). */
    static JSONObject view(JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.remove("password");
        return data;
    }

    static JSONObject newUser(Backend b, String mobile, String password) {
        JSONObject user = new JSONObject(true);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("nickname", "谱谱用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("status", "0");
        user.put("idstate", 0);
        user.put("pushSort", "");
        b.insert("users", user);
        user.put("puzhuid", String.valueOf(10000000 + user.getLongValue("id")));
        user.put("pupuid", String.valueOf(user.getLongValue("id")));
        return user;
    }

    private static JSONObject sendCode(Backend b, String mobile) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < b.codeLength; i++) {
            code.append(RANDOM.nextInt(10));
        }
        b.smsCodes.put(mobile, code.toString());
        System.out.println("stub: SMS code for " + mobile + ": " + code);
        return message(Backend.OK, "验证码已发送");
    }

    private static void checkCode(Backend b, String mobile, String code) {
        if (code == null || !code.equals(b.smsCodes.get(mobile))) {
            throw refuse(FAILED, "验证码错误");
        }
        b.smsCodes.remove(mobile);
    }

    /** The token encrypted block by block with the private half of stubs/server/token-private-key.txt. */
    private static String encrypt(String token) throws Exception {
        File file = new File(System.getProperty("stub.tokenKey", "stubs/server/token-private-key.txt"));
        byte[] der = Base64.getMimeDecoder().decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)));
    }

    /** The JSON in the card's QR code, or null where the image holds none. */
    private static JSONObject readCard(byte[] image) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            RGBLuminanceSource source = new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            return JSONObject.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
