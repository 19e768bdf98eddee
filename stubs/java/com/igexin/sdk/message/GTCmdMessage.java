// Stand-in for the Getui push SDK's command result, which no registry serves; the app ignores
// it, so it holds nothing.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
