/*
 * Empty base class with no members; ActivityChangeStateBean extends it.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class BaseBean {

}
