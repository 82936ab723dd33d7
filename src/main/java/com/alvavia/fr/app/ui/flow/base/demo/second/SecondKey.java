/*
 * A Screen typed to SecondView, carrying no state or behavior of its own.
 */
package com.alvavia.fr.app.ui.flow.base.demo.second;

import com.alvavia.fr.library.flow.Screen;

public class SecondKey extends Screen<SecondView> {
}
