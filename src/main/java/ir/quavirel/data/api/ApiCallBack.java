package ir.quavirel.data.api;

import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.SuperClass;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.SupportRequest;

import java.util.List;

/**
 * Callbacks through which ApiManager and its callbacks report server results to a page.
 */
public interface ApiCallBack {

    /**
     * Declares no methods, so implementing it adds no obligation or callback.
     */
    interface FreeStudyPage {

    }

    /**
     * Declares no methods.
     */
    interface GoogleAuthVerify {

    }

    /**
     * Server results for the grammar list page.
     */
    interface GrammarPage {
        void Failed(String error);
    }

    /**
     * Has no members, so any class can implement it without further code.
     */
    interface HomePage {

    }

    /**
     * Server results for the login page.
     */
    interface LoginPage {
        void OnFail(String error);
    }

    /**
     * Result of closing a support request on the server.
     */
    interface OnCloseSupportRequest {
        void SuccessCloseRequest();
        void ErrorCloseRequest(String message);
    }

    /**
     * Result of sending a support message to the server.
     */
    interface OnServerSendSupportMessageRequest {
        void onServerSuccessSupportRequestAdded(SuperClass superClass);
        void onServerErrorSupportRequestAdded(String message);
    }

    /**
     * Result of sending a new support request to the server.
     */
    interface OnServerSendSupportRequest {
        void SuccessSendSupportRequest(SupportRequest supportRequest);
        void RetryConnection();
        void FailedSendSupportRequest(String errorMessage);
    }

    /**
     * Server results for a package's contents.
     */
    interface PackageContentPageApi {
        void OnFail(String error);
        void Offline();
    }

    /**
     * Nothing declared, so lambdas cannot target it as a functional interface.
     */
    interface PackagePage {

    }

    /**
     * Server results for the profile page.
     */
    interface ProfilePage {
        void OnFail(String error);
    }

    /**
     * Server results for the language list.
     */
    interface SelectLang {
        void Offline();
        void OnFail(String message);
    }

    /**
     * Server results for the story list page.
     */
    interface StoryPage {
        void UpdateStoryPage(List<Story> stories);
        void Failed(String error);
    }

    /**
     * Server results for the messages of one support request.
     */
    interface SupportRequestMessagePage {
        void SuccessGetSupportRequestMessages(List<SupportMessage> supportMessages);
        void ErrorGetSupportRequestMessages(String message);
    }

    /**
     * Implementers must supply both handlers; method names start uppercase, as declared.
     */
    interface SupportRequestPage {
        void FailedGetSupportRequests(String error);
        void SuccessGetSupportRequests(List<SupportRequest> supportRequests) ;

    }
}
