// Stand-in for the QR scan screen (com.xkw.saoma). The camera and its decoder are a device part that isn't rebuilt: the screen takes the code's text by hand instead, and answers RESULT_OK with the text in the "result" extra.
package com.xkw.saoma;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brirador.wygljava.R;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stubs_mipca_capture);
        findViewById(R.id.stubs_scan_back).setOnClickListener(v -> finish());
        EditText code = findViewById(R.id.stubs_scan_code);
        Button done = findViewById(R.id.stubs_scan_done);
        done.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            if (!text.isEmpty()) onResultHandler(text, null);
        });
    }

    /** A code was read; by default the screen answers it to its caller. */
    public void onResultHandler(String resultString, Bitmap bitmap) {
        Intent data = new Intent();
        data.putExtra("result", resultString);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Text that a decoder read as ISO-8859-1 bytes back in UTF-8 (or GB2312) where those bytes form it. */
    protected String recode(String text) {
        if (text == null || !StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) return text;
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        for (Charset charset : new Charset[]{StandardCharsets.UTF_8, Charset.forName("GB2312")}) {
            try {
                return charset.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException ignored) {
                // not this charset
            }
        }
        return text;
    }
}
