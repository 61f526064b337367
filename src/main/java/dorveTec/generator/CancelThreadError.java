/*
 * Error thrown on the generating thread to unwind a cancelled generate body.
 */
package dorveTec.generator;

class CancelThreadError extends Error {

    private static final long serialVersionUID = 1L;

}
