/*
 * Each test starts a BookServer on a free port. post makes a new 32-character key and sends it
 * RSA-encrypted in the token header, unless a token is passed in. It sends the AES-encrypted
 * parameters as the body and parses the JSON reply. open RSA-decrypts the reply's key field and
 * uses it to AES-decrypt one named field. Three cases are covered: login with a right and a wrong
 * password, buying a paid chapter and then being refused, and an unreadable token.
 */
package com.solvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The wire encoding: the app's half (EncryptUtil) encodes a request, the book server's
 * replacement decodes it and answers encoded, and the app decodes the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    private BookServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = new BookServer();
        // start(0) lets the system choose a free port and returns it, and post addresses that
        // port.
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String params, String token) throws Exception {
        // Each call builds a different key from the current nanoTime, then cuts it to 32
        // characters.
        String key = "k" + System.nanoTime() + "0123456789abcdefghij";
        key = key.substring(0, 32);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path + "?appversion=7.1.3&type=Android").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", token != null ? token : EncryptUtil.getRSAEncrypt(key, 6));
        try (OutputStream out = http.getOutputStream()) {
            // The body is "=" followed by the URL-encoded ciphertext, which is a form field with
            // an empty name.
            out.write(("=" + URLEncoder.encode(EncryptUtil.getAESEncrypt(params, key), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String open(JsonObject answer, String field) throws Exception {
        // The reply's key field is RSA-decrypted first, and that plain key then opens the
        // requested field.
        String key = EncryptUtil.getRSADecrypt(answer.get("key").getAsString(), 99);
        return EncryptUtil.getAESDecrypt(answer.get(field).getAsString(), key);
    }

    @Test
    public void loginTravelsEncodedBothWays() throws Exception {
        JsonObject right = post("Xml4Android_DoInfoNewPage.aspx", "t=0&userid=reader2&password=pass222&num=1", null);
        // On success the data field holds AES ciphertext, which open turns back into the user
        // JSON.
        assertEquals(200, right.get("code").getAsInt());
        JsonObject user = JsonParser.parseString(open(right, "data")).getAsJsonObject();
        assertEquals("reader2", user.get("id").getAsString());
        assertEquals("100", user.get("cash").getAsString());

        JsonObject wrong = post("Xml4Android_DoInfoNewPage.aspx", "t=0&userid=reader2&password=nope&num=1", null);
        assertEquals(300, wrong.get("code").getAsInt());
        // A failed login returns code 300, and its msg is read with plain Base64 decoding instead
        // of open.
        assertEquals("用户名或密码错误", Base64Utils.getFromBASE64(wrong.get("msg").getAsString()));
    }

    @Test
    public void paidChapterDecodesAfterPurchaseAndRefusesWhenShort() throws Exception {
        JsonObject bought = post("Xml4Android_ContentPage.aspx", "id=1001&n=3&userid=reader2&password=pass222", null);
        JsonObject dto = bought.getAsJsonObject("data");
        // The chapter reply carries its own key inside data, decrypted with mode 6 rather than
        // through open.
        String key = EncryptUtil.getRSADecrypt(dto.get("key").getAsString(), 6);
        // The decoded text starts with the chapter's opening words.
        String text = EncryptUtil.jieHunXiaoString4DeCode(1001, 3, dto.get("content").getAsString(), key, "reader2", true);
        assertTrue(text.startsWith("三日后"));
        // Once decoded, the chapter's text can be read by "1001#3", and characters 0 to 3 match
        // its start.
        assertEquals("三日后", EncryptUtil.getListenContent("1001#3", 0, 3));
        // The server's balance for reader2 went from 100, as seen at login, to 90, so the purchase
        // charged 10.
        assertEquals(90, server.data().user("reader2").cash);

        JsonObject refused = post("Xml4Android_ContentPage.aspx", "id=1001&n=3&userid=reader1&password=pass111", null);
        // The same chapter request for reader1 is refused with code 306.
        assertEquals(306, refused.get("code").getAsInt());
    }

    @Test
    public void unreadableTokenAsksForNewKeys() throws Exception {
        // A token that cannot be decrypted gets code 313, and its opened msg is JSON that includes
        // key1.
        JsonObject answer = post("Xml4Android_InfoPage.aspx", "t=1", "bm90IGEgdG9rZW4=");
        assertEquals(313, answer.get("code").getAsInt());
        assertTrue(JsonParser.parseString(open(answer, "msg")).getAsJsonObject().has("key1"));
    }
}
