/* Stand-in for Tapjoy's TJEventCallback (the stand-in sends no events, so nothing calls it). */
package com.tapjoy;

public interface TJEventCallback {
	void contentDidDisappear(TJEvent event);

	void contentDidShow(TJEvent event);

	void contentIsReady(TJEvent event, int status);

	void didRequestAction(TJEvent event, TJEventRequest request);

	void sendEventCompleted(TJEvent event, boolean contentAvailable);

	void sendEventFail(TJEvent event, TJError error);
}
