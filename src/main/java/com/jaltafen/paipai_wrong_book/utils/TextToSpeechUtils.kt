package com.jaltafen.paipai_wrong_book.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import com.actor.myandroidframework.utils.LogUtils
import java.util.Locale

/**
 * Reads text aloud with the system's TextToSpeech engine. init once (Helper does it); speak before
 * the engine is ready, or without an engine, says nothing.
 */
object TextToSpeechUtils {

    private var tts: TextToSpeech? = null
    private var ready = false

    fun init(context: Context) {
        if (tts != null) return
        tts = TextToSpeech(context.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                // Chinese first; the engine's default language when it has no Chinese voice.
                val result = tts?.setLanguage(Locale.CHINA)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts?.language = Locale.getDefault()
                }
            } else {
                LogUtils.error("TextToSpeech init failed: $status")
            }
        }
    }

    /**
     * Reads [text] aloud, replacing whatever is being read.
     */
    fun speak(text: CharSequence?) {
        val engine = tts ?: return
        if (!ready || text.isNullOrBlank()) return
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "paipai_tts")
    }

    fun stop() {
        tts?.stop()
    }
}
