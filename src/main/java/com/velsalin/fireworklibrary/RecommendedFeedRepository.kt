/*
 * Produces pages of a recommended video feed over GraphQL. getFeed reads the feedOver, feedId and
 * nextCursorId state inherited from FeedRepository and decides whether to stop, create a new
 * discover feed or page on from the saved cursor. The two private builders differ only in the
 * query text they hand to createAndExecuteFeedRequest. Both ask for the same Video fields, so the
 * parsing code sees one shape either way.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult

class RecommendedFeedRepository: FeedRepository() {

    /**
     * get Feed
     * Checks if a feed exists
     * if exists, it loads the next page
     * else, creates a new feed
     *
     */
    internal suspend fun getFeed(pageSize: Int = 20): FeedResult {
        // Once the feed is marked over, no request is sent and FeedOver is returned directly.
        return if (feedOver) FeedResult.FeedOver else {
            // A missing id or cursor means there is no feed to continue, so a fresh one is
            // created; on a first call where both are null, createFeed(20) runs with the default
            // size.
            if (nextCursorId == null || feedId == null) {
                createFeed(pageSize)
            } else {
                loadNextFeed(pageSize)
            }
        }
    }

    /**
     * create Feed
     *
     * create a new feed
     */
    private suspend fun createFeed(pageSize: Int): FeedResult {
        // The mutation returns either a Feed with its first pageSize items and pageInfo cursors,
        // or an Error carrying a message.
        return createAndExecuteFeedRequest(
            """mutation {
  createDiscoverFeed {
  ... on Feed { 
     id
    itemsConnection(first: $pageSize) {
      pageInfo {
				startCursor
        endCursor
        hasPreviousPage
        hasNextPage
      }
      edges {
        cursor
        variant
        node {
          ... on Video {
            badge
            engagementUrl
            id
            videoType
            videoPosters {
              id
              format
              url
            }
            creator {
              id
              name
              username
              avatarUrl
            }
            videoFiles {
            fileUrl
            height
            width
            format
            hasWatermark
            }
            caption
            webShareUrl
            width
            height
            sharesCount
            viewsCount
            thumbnailUrl
            revealType
            hashtags
           	callToAction {
              trackUrl
              url
              type
            }
            
          	
              id
          }
        }
      }
    }
  }
  ... on Error{ 
   message
   }
 }
}"""
        )
    }

    /**
     * Queries the existing feed by id for pageSize items after the saved cursor, with both values
     * inserted inside quoted string literals. The response may also be a FeedNotFoundError.
     */
    private suspend fun loadNextFeed(pageSize: Int = 2): FeedResult {
        FwSDK.debug("createFeed")
        return createAndExecuteFeedRequest(
            """{
  feed(id: "$feedId")
  {
    ... on Feed { 
      id
      itemsConnection(first: $pageSize, after: "$nextCursorId") {
        pageInfo {
          startCursor
          endCursor
          hasPreviousPage
          hasNextPage
      	}
        edges {
          cursor
          variant
          node {
            ... on Video {
            badge
            engagementUrl
            id
            videoType
            videoPosters {
              id
              format
              url
            }
            creator {
              id
              name
              username
              avatarUrl
            }
            videoFiles {
            fileUrl
            height
            width
            format
            hasWatermark
            }
            caption
            webShareUrl
            width
            height
            sharesCount
            viewsCount
            thumbnailUrl
            revealType
            hashtags
           	callToAction {
              trackUrl
              url
              type
            }
            
          	
              id
              }
            }
          }
        }
    }
    ... on FeedNotFoundError {
      message
    }
  ... on Error{ 
   message
   }
  }
}"""
        )
    }

}
