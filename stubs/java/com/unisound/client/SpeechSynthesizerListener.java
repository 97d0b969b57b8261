// Stand-in for the Unisound TTS SDK's listener: events (see SpeechSynthesizer for the codes the
// stand-in reports) and errors.
package com.unisound.client;

public interface SpeechSynthesizerListener {

    void onEvent(int type);

    void onError(int type, String errorMSG);
}
