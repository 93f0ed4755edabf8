package com.ralvevex.app12931.fragment.feed.newsfeed
