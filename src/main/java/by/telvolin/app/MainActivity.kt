/*
 * Hosts the main layout, which the tests expect to hold nav_host_fragment.
 */
package by.telvolin.app

import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity(R.layout.activity_main)
