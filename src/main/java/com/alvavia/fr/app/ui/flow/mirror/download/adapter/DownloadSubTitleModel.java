/*
 * Section title model whose show, hide and id return the subclass type so calls can be chained.
 * Its equals and hashCode add count and titleResId, so diffing rebinds the title when its count
 * changes.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.adapter;

public class DownloadSubTitleModel extends SectionTitleModel {
    @Override
    public DownloadSubTitleModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public DownloadSubTitleModel show() {
        super.show();
        return this;
    }

    @Override
    public DownloadSubTitleModel hide() {
        super.hide();
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DownloadSubTitleModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DownloadSubTitleModel that = (DownloadSubTitleModel) o;
        // A change in count alone makes the title unequal, for example 3 to 4, which triggers a
        // rebind of its text.
        if (count != that.count) {
            return false;
        }
        return titleResId == that.titleResId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + count;
        result = 31 * result + titleResId;
        return result;
    }

    @Override
    public String toString() {
        return "DownloadSubTitleModel_{" +
                "count=" + count +
                ", titleResId=" + titleResId +
                "}" + super.toString();
    }
}
