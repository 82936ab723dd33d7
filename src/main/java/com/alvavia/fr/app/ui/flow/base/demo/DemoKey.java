/*
 * A Screen typed to DemoView, with no state or behavior of its own.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import com.alvavia.fr.library.flow.Screen;

public class DemoKey extends Screen<DemoView> {
}
