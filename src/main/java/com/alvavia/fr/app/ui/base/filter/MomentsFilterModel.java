/*
 * Holds the observable state of the moments filter: the selected tab, the selected filter type,
 * per-category counts and whether the dock is expanded. Bound views read the public observable
 * fields, and the count setters keep the filter type consistent with the counts. The expanded flag
 * is mirrored into the home dock preference, where mode 3 is written for expanded and mode 2 for
 * collapsed.
 */
package com.alvavia.fr.app.ui.base.filter;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.alvavia.fr.app.App;

public class MomentsFilterModel extends android.databinding.BaseObservable {
    public MomentsFilterModel(){
        // Field initializers run before this line, so the stored dock mode overrides the default
        // of true: only mode 3 starts expanded.
        expanded.set(App.getAppComponent().getHomeDockPreference().getMode()==3);
    }
    public final ObservableInt tab = new ObservableInt(0);
    public final ObservableInt filterType = new ObservableInt(0);
    public final ObservableInt momentsCount = new ObservableInt(0);
    public final ObservableInt videoCount = new ObservableInt(0);
    public final ObservableInt storyCount = new ObservableInt(0);
    public final ObservableInt photoCount = new ObservableInt(0);
    public final ObservableInt liveCount = new ObservableInt(0);

    public final ObservableInt downloadedCount = new ObservableInt(0);
    public final ObservableInt favoriteCount = new ObservableInt(0);
    public void setMomentsCount(int momentsCount) {
        this.momentsCount.set(momentsCount);
    }

    public void setVideoCount(int videoCount) {
        this.videoCount.set(videoCount);
    }

    public void setStoryCount(int storyCount) {
        this.storyCount.set(storyCount);
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount.set(photoCount);
    }

    public void setLiveCount(int liveCount) {
        this.liveCount.set(liveCount);
    }

    public final ObservableBoolean expanded = new ObservableBoolean(true);
    /**
     * The flag is flipped and the new state is saved, so the next model created starts in the same
     * state.
     */
    public void toggleExpanded(){
        if(isExpanded()){
            expanded.set(false);
            App.getAppComponent().getHomeDockPreference().setMode(2);
        }else{
            expanded.set(true);
            App.getAppComponent().getHomeDockPreference().setMode(3);
        }
    }

    public boolean isExpanded() {
        return expanded.get();
    }

    public void setDownloadedCount(int downloadedCount){
        this.downloadedCount.set(downloadedCount);
        // nothing downloaded left: drop the "downloaded" filter
        if(downloadedCount==0 && filterType.get()==2){
            filterType.set(0);
        }
    }

    public void setFavoriteCount(int favoriteCount){
        this.favoriteCount.set(favoriteCount);
        // no favorites left: drop the "favorite" filter
        if(favoriteCount==0 && filterType.get()==1){
            filterType.set(0);
        }
    }
    /**
     * Changing the tab leaves filterType alone, so a favorite or downloaded filter carries over to
     * the new tab.
     */
    public void setTab(int tab){
        this.tab.set(tab);
    }

    public int getTab(){
        return this.tab.get();
    }

    public int getFilterType(){
        return this.filterType.get();
    }

    /**
     * Choosing the type already selected clears it to 0, and any other value replaces it.
     */
    public void toggleFilterType(int type) {
        if(this.filterType.get()==type){
            this.filterType.set(0);
        }else {
            this.filterType.set(type);
        }
    }
}
