package unnamed;

/**
 * Decides where the filled area under a chart line ends; LineDataSetStyle hands one out.
 */
public interface AreaFillFormatter {
}
