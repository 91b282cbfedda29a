package com.valnovo.fujinfamily.util.chatmodle;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Util.chatmodle.EaseChatPrimaryMenu: the chat input bar. From left to
 * right: the voice/keyboard switch, the text field (or, in voice mode, the hold-to-talk button),
 * the emoji and "+" panel toggles, and the send button shown while there is text. Holding the
 * talk button records a voice message, which is handed to the listener when released.
 */
public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase {
    private EditText editText;
    private Button voiceSwitch;
    private Button talkButton;
    private Button extendButton;
    private Button sendButton;

    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        build(context);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        voiceSwitch = new Button(context);
        voiceSwitch.setText("語音");
        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(talkButton.getVisibility() != View.VISIBLE);
            }
        });

        editText = new EditText(context) {
            @Override
            protected void onSelectionChanged(int selStart, int selEnd) {
                super.onSelectionChanged(selStart, selEnd);
                if (listener != null) {
                    listener.onSelectionChanged(selStart);
                }
            }
        };
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                extendButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        talkButton = new Button(context);
        talkButton.setText("按住 說話");
        talkButton.setVisibility(View.GONE);
        talkButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        talkButton.setText("鬆開 結束");
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        talkButton.setText("按住 說話");
                        stopRecording(event.getY() >= 0);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        talkButton.setText("按住 說話");
                        stopRecording(false);
                        return true;
                    default:
                        return true;
                }
            }
        });

        Button emojiButton = new Button(context);
        emojiButton.setText("\uD83D\uDE00");
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleEmojiconClicked();
                }
            }
        });

        extendButton = new Button(context);
        extendButton.setText("+");
        extendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });

        sendButton = new Button(context);
        sendButton.setText("發送");
        sendButton.setVisibility(View.GONE);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });

        addView(voiceSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(talkButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(emojiButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(extendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setVoiceMode(boolean voice) {
        talkButton.setVisibility(voice ? View.VISIBLE : View.GONE);
        editText.setVisibility(voice ? View.GONE : View.VISIBLE);
        voiceSwitch.setText(voice ? "鍵盤" : "語音");
        boolean hasText = !voice && editText.getText().length() > 0;
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        extendButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    private void startRecording() {
        recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            Log.e("EaseChatPrimaryMenu", "錄音失敗", e);
            Toast.makeText(getContext(), "錄音失敗", Toast.LENGTH_SHORT).show();
            releaseRecorder();
            recordFile.delete();
            recordFile = null;
        }
    }

    /** Ends the recording; with send, a recording of at least one second goes to the listener. */
    private void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000F;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        File file = recordFile;
        recordFile = null;
        if (!send || !stopped || seconds < 1F) {
            if (send && stopped) {
                Toast.makeText(getContext(), "錄音時間太短", Toast.LENGTH_SHORT).show();
            }
            file.delete();
            return;
        }
        if (listener != null) {
            listener.onVoiceRecorded(seconds, file, new VoicePlayer(file));
        } else {
            file.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** Back to typing: the text field is shown again instead of the talk button. */
    public void reset() {
        setVoiceMode(false);
    }

    public void insertText(CharSequence text) {
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getEditableText().insert(start, text);
    }

    /** Deletes the character (or emoji) before the cursor, as the keyboard's delete key does. */
    public void deleteInput() {
        if (editText.getText().length() > 0) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }
}
