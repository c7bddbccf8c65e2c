package com.lanrafen.messageEvent;

/**
 * Posted on the default EventBus when a recording played by BaseAudioInputActivity.playback ends.
 */
public class AudioEvent {
}
