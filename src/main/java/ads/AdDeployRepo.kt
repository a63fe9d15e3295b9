/*
 * Stores the latest ad placements for NativeAdManager and PageFlow to read by name. update swaps
 * in a whole new map, so a reader sees either the old set or the new one.
 */
package ads

import com.zennora.analyzer.manager.optimize.bean.AdDeploy

object AdDeployRepo {
    // Keyed by name; a name listed twice keeps its last entry.
    @Volatile
    private var deploys: Map<String?, AdDeploy> = emptyMap()

    fun update(list: List<AdDeploy>) {
        deploys = list.associateBy { it.name }
    }

    /**
     * A name not held answers a deploy that is off with no ids.
     */
    fun deploy(name: String): AdDeploy = deploys[name] ?: AdDeploy()
}
