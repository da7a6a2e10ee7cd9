// Stand-in for the QQ open SDK's UiError (com.tencent.tauth): the error a QQ login reports.
package com.tencent.tauth;

public class UiError {
}
