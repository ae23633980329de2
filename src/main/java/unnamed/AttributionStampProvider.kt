/*
 * Builds the "acquisition" stamp entry from the attribution data held in the attribution
 * component's store. The component is looked up in ComponentRegistry on every call, so it must be
 * registered before stamp data is first requested.
 */
package unnamed

import ir.metrix.attribution.AttributionData
import ir.metrix.internal.MetrixException

internal object AttributionStampProvider : StampData.Provider() {
	override val providerName: String = "acquisition"

	lateinit var attributionComponent: AttributionComponent

	override fun getStampData(): Map<String, Any?> {
		// Reassigned on each call; if the registry has no component, a MetrixException is thrown
		// and the lateinit field stays as it was.
		attributionComponent = ComponentRegistry.get(AttributionComponent::class.java)
				?: throw MetrixException("Error trying to retrieve Attribution component in stamp data provider")
		val attributionData: AttributionData = attributionComponent.store.attributionData
		return with(attributionData) {
			mapOf(
					"source" to e(),
					"campaign" to d(),
					"adSet" to c(),
					"ad" to a(),
					"subId" to f(),
					"adNetwork" to b(),
					"trackerToken" to k(),
					"installTime" to h(),
					"reinstalled" to j(),
					"installedByImpression" to i()
			)
		}
	}
}
