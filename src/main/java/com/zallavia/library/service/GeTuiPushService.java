/*
 * Empty subclass of the GeTui PushService that adds no behaviour of its own.
 */
package com.zallavia.library.service;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
