/*
 * Stand-in for libNewAllStreamParser (the native transfer-server client, device set-up and
 * stream library, which can't be had): a Robolectric shadow of com.stream.NewAllStreamParser.
 * Only the natives that the jobs call are answered here, over a virtual transfer server and
 * virtual devices kept in memory; every other native keeps Robolectric's 0/null.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	// ==== client environment and transfer server (P1-P9) ====

	// ==== cameras and device set-up (D1-D18) ====

	// ==== live and recorded streams (M1-M11) ====

	// ==== logs (L1) ====
}
