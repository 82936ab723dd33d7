/*
 * Empty generic marker interface parameterized by a response data type; it declares no members.
 */
package com.alvavia.fr.library.ipc.request;

public interface ResponseHolder<Data> {

}
