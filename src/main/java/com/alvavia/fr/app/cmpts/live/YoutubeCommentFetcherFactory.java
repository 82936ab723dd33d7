/*
 * Dagger factory for YoutubeCommentFetcher. create() always returns one shared factory, but get()
 * builds a new fetcher on each call, so injected fetchers share neither a client cache nor a page
 * token.
 */
package com.alvavia.fr.app.cmpts.live;

import dagger.internal.Factory;

public final class YoutubeCommentFetcherFactory implements Factory<YoutubeCommentFetcher> {
	private static final YoutubeCommentFetcherFactory INSTANCE = new YoutubeCommentFetcherFactory();
	
	@Override public YoutubeCommentFetcher get() {
		return newFetcher();
	}
	
	public YoutubeCommentFetcher newFetcher() {
		return new YoutubeCommentFetcher();
	}

	public static YoutubeCommentFetcherFactory create() {
		return INSTANCE;
	}
}
