/*
 * Reports which push service the app uses; the tests expect GoogleCloudMessage.
 */
package by.telvolin.app.cloudmessages

interface CloudMessageService {
    fun getService(): TypePushService
}
