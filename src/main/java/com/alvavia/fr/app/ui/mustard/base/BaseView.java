/*
 * Contract a presenter's view fulfils: exit, context access and starting activities for a result.
 */
package com.alvavia.fr.app.ui.mustard.base;

import android.content.Context;
import android.content.Intent;

public interface BaseView {

    void exit();

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

}
