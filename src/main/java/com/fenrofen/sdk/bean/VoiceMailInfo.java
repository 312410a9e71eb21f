package com.fenrofen.sdk.bean;

/**
 * A recorded voice message that can be played to a visitor at the door.
 */
public class VoiceMailInfo {
    private String voiceId;
    private String voiceName;
    private String voiceUrl;

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
