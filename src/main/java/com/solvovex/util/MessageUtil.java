/*
 * Holds user-facing message texts and static helpers that clean chapter text before display. Most
 * helpers swallow failures and return an empty string. Several branch on whether the application
 * reports English mode: in non-English mode all whitespace is removed and paragraphs are indented
 * with two spaces, while English text is left as is.
 */
package com.solvovex.util;

import android.text.TextUtils;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class MessageUtil {
    /**
     * These fields are public static and not final, so any caller can reassign them for the whole
     * process.
     */
    public static String isWorking = "To further improve reading quality, the author is revising this chapter. Please read this chapter again after 24 hours.";
    public static String isWorking2 = "To further improve reading quality, the author is revising this chapter. Please read this chapter again after 24 hours, or proceed to the next chapter or choose another book!";
    public static String isDelete = "This chapter is a deleted or picture chapter.";
    public static String decodeError = "<Content parsing error. Please contact customer service service@support.example for assistance.> ";
    public static String net_work_error = "To further improve reading quality, please connect to the internet to retrieve this chapter’s content.";
    public static String net_work_error2 = "To further improve reading quality, please connect to the internet to retrieve this chapter’s content.";
    public static String cannotConnect = "获取数据异常,请重试。";
    public static String isChecked = "Chapter content is under review. Download and reading are temporarily unavailable. Please reconnect to the internet and reopen this chapter to view.";
    public static String message116 = "Failed to retrieve data. Please check your network or switch the server and try again!";
    public static String help_error = "<Content parsing error. Please contact customer service service@support.example for assistance.> ";
    public static String encry_error = "To further improve reading quality, the author is revising this chapter. Reading is temporarily unavailable. You can try opening the \"User Settings\" interface, click \"Clear Reading Cache\" to retry, or contact customer service service@support.example for assistance.";
    public static String encry_error2 = "To further improve reading quality, the author is revising this chapter. Reading is temporarily unavailable. You can try opening the \"User Settings\" interface, click \"Clear Reading Cache\" to retry, or contact customer service service@support.example for assistance.";

    public static String readError = "Data error, please reopen!";
    //正式包使用的
    public static String replaceKey = "(?:道|你|他|她|地|得|说|的|一|是|了|我)";
    //debug包使用的
    public static String replaceKey2 = "(?:道|你|他|她|地|得|说|的|一|是|了|我)";
    public static String replaceKey3 = "回";

    /**
     * Splits replaceStr on the full-width comma and replaces every literal occurrence of each
     * piece in content with replaceStr2, in order. For example, content "abxcd", replaceStr
     * "ab，cd" and replaceStr2 "-" give "-x-". Empty or null content returns "", as does any
     * exception, such as one from a null replaceStr.
     */
    public static String replaceStr(String content,String replaceStr,String replaceStr2) {
        try {
            if (!TextUtils.isEmpty(content)) {
                String[] split = replaceStr.split("，");
                for (int i = 0; i < split.length; i++) {
                    content = content.replace(split[i],replaceStr2);
                }
                return content;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * The chosen key is treated as a regular expression, and every match is replaced with
     * replaceKey3. The debug-build check picks replaceKey2, and any other build uses replaceKey.
     * Null or empty content is returned unchanged, and a failure returns "".
     */
    public static String replaceStr2(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                if (AppUtils.isApkInDebug()) {
                    return content.replaceAll(replaceKey2,replaceKey3);
                }else {
                    return content.replaceAll(replaceKey,replaceKey3);
                }
            }
            return content;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String mReplaceAll(String message){
        if (SolvovexBookApplication.getInstance().isEnglish()){
           return message;
        }else {
            // \s matches spaces, tabs and line breaks, so a non-English message becomes one
            // unbroken run of characters.
            return message.replaceAll("\\s", "");
        }
    }

    /**
     * True only for the empty string; null gives false.
     */
    public static boolean mEquals(String message){
        return "".equals(message);
    }

    /**
     * Adds two leading spaces only when the caller passes isEnglish true while the application is
     * not in English mode; every result ends with a newline. For example, "abc" with true in a
     * non-English app gives "  abc\n".
     */
    public static String mHandle(String text,boolean isEnglish){
        if (isEnglish){
            if (SolvovexBookApplication.getInstance().isEnglish()) {
                return text + "\n";
            } else {
                return "  " + text + "\n";
            }
        }else {
            return text + "\n";
        }
    }

    public static String mHandle2(String content,String newline) {
        // Empty or "null" content becomes a lone line break, which reads as one empty line that is
        // dropped, so the result is "".
        if (TextUtils.isEmpty(content) || "null".equals(content)) {content = "\r\n";}
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        byte[] bytes = content.getBytes();
        inputStreamReader = new InputStreamReader(new ByteArrayInputStream(bytes));
        reader = new BufferedReader(inputStreamReader);
        String line = "";
        try {
            StringBuilder result = new StringBuilder();

            boolean first = true;
            // The first pass reads nothing and handles line as "", which is skipped as empty, so
            // only lines returned by readLine are ever appended.
            while (true) {
                if (first) {
                    first = false;
                } else {
                    line = reader.readLine();
                    if (line == null)
                        break;

                }
                // For example, in non-English mode "a b\n\nc" becomes "  ab\r\n  c\r\n": blank
                // lines are dropped and every kept line ends with \r\n.
                if (line != null) {
                    if (!SolvovexBookApplication.getInstance().isEnglish()) {
                        line = line.replaceAll("\\s", "");
                    }
                    if (!"".equals(line)) {
                        if (SolvovexBookApplication.getInstance().isEnglish()) {
                            result.append(line).append("\r\n");
                        } else {
                            result.append("  " + line).append("\r\n");
                        }
                    }
                }

            }
            // If an exception occurs, content is not reassigned, so the input text is returned.
            content = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(reader);
            IOUtils.close(inputStreamReader);
        }

        return content;
    }

    /**
     * An out-of-range index or null text returns "" instead of throwing.
     */
    public static String mSubstring(String newtext,int start,int endIndex){
        try {
          return newtext.substring(start,endIndex);
        }catch (Exception e){
            return "";
        }
    }
}
