/*
 * Formats an EditText's input as up to 12 digits in hyphen-separated groups of four;
 * "123456789012" becomes "1234-5678-9012". afterTextChanged strips non-digits, regroups and writes
 * the result back. isRegexEdit makes it ignore the change event that its own setText triggers.
 * tvInputCover shows a hint only while the field is empty.
 */
package com.jaltafen.paipai_wrong_book.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.actor.myandroidframework.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTextWatcher12 implements TextWatcher {
    private final EditText editText;
    private final TextView tvInputCover;

    public RegexTextWatcher12(EditText editText, TextView tvInputCover) {
        this.editText = editText;
        this.tvInputCover = tvInputCover;
    }

    /**
     * Static, so it is shared by every instance and by getFilteredText; its content is overwritten
     * on each use and is read through toString before the next one.
     */
    private static final StringBuffer sb = new StringBuffer(32);
    private boolean isRegexEdit = false;
    private static final Pattern pattern = Pattern.compile("[0-9]+");
    private final Pattern patternSms = Pattern.compile("[0-9]{12}");

    /**
     * Joins every run of digits and keeps the first 12: "ab12-34cd5" gives "12345".
     */
    public static String getFilteredText(String txt) {
        sb.setLength(0);
        Matcher m = pattern.matcher(txt);
        while (m.find()) {
            sb.append(m.group());
        }

        if (sb.length() > 12) {
            sb.delete(12, sb.length());
        }
        return sb.toString();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText == null) return;

        if (TextUtils.isEmpty(s)) {
            if (tvInputCover != null)
                tvInputCover.setHint("请输入VIP卡密");
            isRegexEdit = false;
            return;
        } else if (tvInputCover != null)
            tvInputCover.setHint("");

        // setText below re-enters this method; the flag skips that one call.
        if (isRegexEdit) {
            isRegexEdit = false;
            return;
        }

        int selectionEnd = 0;
        selectionEnd = editText.getSelectionEnd();
        LogUtils.errorFormat("s.length=%d, selectionEnd=%d", s.length(), selectionEnd);
        // Typing a fifth digit gives "12345" with the cursor at 5. The result "1234-5" has length
        // 6, so the cursor moves to 6, after the new digit.
        if (selectionEnd == 5 || selectionEnd == 10) {
            selectionEnd++;
        }

        String filteredText;
        // Text longer than 15 characters, beyond a full "xxxx-xxxx-xxxx", keeps only the first run
        // of twelve consecutive digits. If there is no such run, the text is left unformatted.
        if (s.length() > 15) { //超过-的长度
            Matcher m = patternSms.matcher(s); //短信指令过滤
            if (!m.find()) return;
            sb.setLength(0);
            sb.append(m.group());
            filteredText = sb.toString();
        } else {
            filteredText = s.toString();
        }

        //过滤非数字，并加-
        String result = getFilteredText(filteredText).replaceAll("(.{4})", "$1-");
        sb.setLength(0);
        sb.append(result);

        //最后不加-
        if (result.endsWith("-")) {
            sb.delete(sb.length() - 1, sb.length());
        }

        result = sb.toString();
        LogUtils.errorFormat("result=%s", result);
        isRegexEdit = true;
        editText.setText(result);
        // Clamps the cursor to the new length, for example after characters were removed.
        editText.setSelection(Math.min(selectionEnd, result.length())); //cursor 后移
    }
}
