/*
 * Reports Google Cloud Messaging as the push service, building a new
 * TypePushService.GoogleCloudMessage on each call.
 */
package by.telvolin.app.mobileservices.services.cloudmessages

import by.telvolin.app.cloudmessages.CloudMessageService
import by.telvolin.app.cloudmessages.TypePushService

class CloudMessageServiceImpl: CloudMessageService {
    override fun getService(): TypePushService {
        return TypePushService.GoogleCloudMessage()
    }
}
