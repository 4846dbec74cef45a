// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: the members the app uses.
package com.tencent.tauth;

/**
 * Has none of the QQ SDK's error fields, such as errorCode and errorMessage.
 */
public class UiError {
}
