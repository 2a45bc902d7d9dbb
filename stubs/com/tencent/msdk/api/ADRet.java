// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.api;

public class ADRet {
}
