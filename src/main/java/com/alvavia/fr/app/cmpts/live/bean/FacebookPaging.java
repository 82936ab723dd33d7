/*
 * Wraps the cursor pair that the list results here carry for paging.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookPaging implements Serializable {
    public FacebookCursors cursors;
}
