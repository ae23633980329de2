/*
 * Holds one delivery address as mapped by Gson from JSON keys of the same names, with every field
 * optional. Equality and hashing are written out by hand over all seven fields and stay
 * consistent, so equal objects always give equal hash codes.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DeliveryAddress(
    @SerializedName("id")
    private val id: Long? = null,
    @SerializedName("cityCode")
    private val cityCode: Long? = null,
    @SerializedName("provinceCode")
    private val provinceCode: Any? = null,
    @SerializedName("address")
    private val address: String? = null,
    @SerializedName("postalCode")
    private val postalCode: Long? = null,
    @SerializedName("created")
    private val created: String? = null,
    @SerializedName("modified")
    private val modified: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DeliveryAddress)
            return false

        if (id != other.id)
            return false
        if (cityCode != other.cityCode)
            return false
        // provinceCode is typed Any, so this comparison uses the equals of whatever object it
        // holds.
        if (provinceCode != other.provinceCode)
            return false
        if (address != other.address)
            return false
        if (postalCode != other.postalCode)
            return false
        if (created != other.created)
            return false
        if (modified != other.modified)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Initial by the first field.
        var result = id?.hashCode() ?: 0
        // Every next field is combined with a factor of 31.
        result = 31 * result + (cityCode?.hashCode() ?: 0)
        result = 31 * result + (provinceCode?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (modified?.hashCode() ?: 0)
        // For example, id 1 with all other fields null gives 1 × 31^6 = 887503681.
        return result
    }

    override fun toString(): String {
        // The text labels the class as Delivery and shortens cityCode and provinceCode to city and
        // province.
        return "Delivery(id=$id, city=$cityCode, province=$provinceCode, address=$address, postalCode=$postalCode, created=$created, modified=$modified)"
    }
}
