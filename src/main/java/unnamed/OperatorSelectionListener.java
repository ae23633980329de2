package unnamed;

/** Receives the operator (0 Irancell, 1 Hamrah-e Aval, 2 Rightel, 3 Talia) and SIM type picked in OperatorSimTypeDialog. */
public interface OperatorSelectionListener {
    void onOperatorSelected(int operatorIndex, String simType);
}
