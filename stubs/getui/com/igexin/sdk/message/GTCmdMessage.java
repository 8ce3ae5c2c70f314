// Stand-in for the GeTui push SDK (com.igexin.sdk), which no registry here serves. Push is a remote
// service: this plain stand-in lets the program run and reaches no server.
// The result of a command sent to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
