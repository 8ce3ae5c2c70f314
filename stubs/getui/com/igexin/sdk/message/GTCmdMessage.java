package com.igexin.sdk.message;

/** Stand-in for the GeTui SDK's command result (see com.igexin.sdk.PushManager). */
public class GTCmdMessage {
}
