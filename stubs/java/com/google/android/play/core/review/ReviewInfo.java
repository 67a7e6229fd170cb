// Stand-in for Play Core review (not served here): the handle ReviewManager.requestReviewFlow
// gives. Types only.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
