/*
 * Display calls the story options presenter makes: slider positions, the hours label, the
 * resolution and the watermark switch.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

import com.alvavia.fr.app.ui.mustard.base.AppView;

interface StoryOptionsView extends AppView {
    void setStoryFrequency(int progress, int interval);

    void setStoryMarkAlpha(int progress);

    void setStoryHours(String text);

    void setStoryResolution(String resolution);

    void setStoryWaterOn(boolean isWatermarkOn);
}
