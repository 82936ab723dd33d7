package com.alvavia.fr.app.cmpts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Short interface sounds (the home dock's tick), played through one SoundPool for the app.
 * Each sound is loaded from res/raw on its first play and played as soon as it is loaded; a
 * sound whose raw resource is not in the app plays nothing.
 */
public class FRSoundPool {

    public enum SoundType {
        Dock("sound_dock");

        private final String rawName;

        SoundType(String rawName) {
            this.rawName = rawName;
        }
    }

    private static volatile FRSoundPool instance;

    private final Context context;
    private final SoundPool soundPool;
    private final Map<SoundType, Integer> soundIds = new EnumMap<>(SoundType.class);
    private final Map<Integer, Boolean> loaded = new HashMap<>();

    private FRSoundPool(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
        // A sound asked for before its load finished is played once the load completes.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            synchronized (loaded) {
                boolean pending = Boolean.FALSE.equals(loaded.get(sampleId));
                loaded.put(sampleId, status == 0);
                if (pending && status == 0) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public static FRSoundPool getInstance(Context context) {
        if (instance == null) {
            synchronized (FRSoundPool.class) {
                if (instance == null) {
                    instance = new FRSoundPool(context);
                }
            }
        }
        return instance;
    }

    public void play(SoundType type) {
        synchronized (loaded) {
            Integer soundId = soundIds.get(type);
            if (soundId == null) {
                int resId = context.getResources().getIdentifier(type.rawName, "raw", context.getPackageName());
                if (resId == 0) {
                    return;
                }
                soundId = soundPool.load(context, resId, 1);
                soundIds.put(type, soundId);
                loaded.put(soundId, false);
                return;
            }
            if (Boolean.TRUE.equals(loaded.get(soundId))) {
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        }
    }
}
